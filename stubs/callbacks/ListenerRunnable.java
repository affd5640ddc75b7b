// Stand-in for the Play Tasks runnable that calls a failure (16) or success (17) listener.
package callbacks;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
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
        // Always calls the listener, while Play Tasks skips a listener that was removed before
        // this ran.
        if (kind == 16) {
            ((OnFailureListener) entry.listener).onFailure(result.exception);
        } else {
            ((OnSuccessListener) entry.listener).onSuccess(result.value);
        }
    }
}
