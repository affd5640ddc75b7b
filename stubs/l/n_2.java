// Stand-in for AndroidX ActionMenuView's item click listener.
package l;

public interface n_2 {}
