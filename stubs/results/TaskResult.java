// Stand-in for a Play Tasks result: success, its value or its exception.
package results;

public class TaskResult {
    public Object value;
    public Exception exception;

    public boolean isSuccessful() {
        // Unlike Play Tasks, completion and cancellation are not checked.
        return exception == null;
    }
}
