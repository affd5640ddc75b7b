// Stand-in for AndroidX WindowInsetsCompat.
package n0;

public class v1_2 {}
