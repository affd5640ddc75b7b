// Stand-in for WorkManager's Operation.State.FAILURE.
package work;

public class FailureState {
    public final Throwable cause;

    public FailureState(Throwable cause) {
        this.cause = cause;
    }
}
