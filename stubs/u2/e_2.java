// Stand-in for a Play Tasks success or failure listener entry.
package u2;

import java.util.concurrent.Executor;

public class e_2 extends tasks.ListenerEntry {
    public e_2(Executor executor, b_2 listener) {
        super(2, executor, listener);
    }

    public e_2(Executor executor, a_2 listener) {
        super(1, executor, listener);
    }
}
