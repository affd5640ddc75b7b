// Stand-in for AndroidX Toolbar's menu callback.
package l;

public interface y2_2 {}
