// Stand-in for a query statement the arguments are bound to.
package n1;

public class d_2 {}
