// Stand-in for a Play Tasks listener entry: kind 0 complete, 1 failure, any other success.
package tasks;

import java.util.concurrent.Executor;

public class ListenerEntry {
    public final int kind;
    public final Object lock = new Object();
    public final Executor executor;
    public final Object listener;

    public ListenerEntry(int kind, Executor executor, Object listener) {
        this.kind = kind;
        this.executor = executor;
        this.listener = listener;
    }
}
