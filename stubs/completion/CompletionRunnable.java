// Stand-in for the Play Tasks runnable that calls a completion listener.
package completion;

import java.util.function.Consumer;

import results.TaskResult;
import tasks.ListenerEntry;

public class CompletionRunnable implements Runnable {
    private final ListenerEntry entry;
    private final TaskResult result;

    public CompletionRunnable(ListenerEntry entry, TaskResult result) {
        this.entry = entry;
        this.result = result;
    }

    @Override
    public void run() {
        ((Consumer<TaskResult>) entry.listener).accept(result);
    }
}
