// Stand-in for the HTTP client's task runner: i the shared one.
package o5;

public class d_2 {
    public static final d_2 i = new d_2();
}
