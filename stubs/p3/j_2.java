// Stand-in for Material's RelativeCornerSize.
package p3;

public class j_2 implements d_2 {}
