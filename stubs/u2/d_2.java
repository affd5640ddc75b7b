// Stand-in for Play Tasks' executors: a is the main-thread one.
package u2;

public class d_2 {
    public static final i2.a_2 a = new i2.a_2();
}
