// Stand-in for Material's CornerSize.
package p3;

public interface d_2 {}
