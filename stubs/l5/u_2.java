// Stand-in for the HTTP client's response: its code e.
package l5;

import java.io.Closeable;

public class u_2 implements Closeable {
    public final int e;
    public boolean closed;

    public u_2(int code) {
        this.e = code;
    }

    public boolean c() {
        return e >= 200 && e < 300;
    }

    @Override
    public void close() {
        closed = true;
    }
}
