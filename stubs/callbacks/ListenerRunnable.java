// Stand-in for the Play Tasks runnable that calls a failure (16) or success (17) listener.
package callbacks;

import results.TaskResult;
import tasks.ListenerEntry;

public class ListenerRunnable implements Runnable {
    private final int kind;
    private final ListenerEntry entry;
    private final TaskResult result;

    public ListenerRunnable(int kind, ListenerEntry entry, TaskResult result) {
        this.kind = kind;
        this.entry = entry;
        this.result = result;
    }

    @Override
    public void run() {
        if (kind == 16) {
            ((u2.a_2) entry.listener).onFailure(result.exception);
        } else {
            ((u2.b_2) entry.listener).onSuccess(result.value);
        }
    }
}
