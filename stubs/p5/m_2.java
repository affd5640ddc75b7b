// Stand-in for the HTTP client's connection pool.
package p5;

public class m_2 {
    public final o5.d_2 a;

    public m_2(o5.d_2 taskRunner) {
        this.a = taskRunner;
    }
}
