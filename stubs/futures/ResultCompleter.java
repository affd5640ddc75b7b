// Stand-in for WorkManager's settable future: keeps the value or the failure it is completed with.
package futures;

public class ResultCompleter {
    public volatile Object value;
    public volatile Throwable failure;

    /**
     * Overwrites on each call here; a settable future keeps only its first result.
     */
    public void complete(Object result) {
        value = result;
    }

    public void fail(Throwable error) {
        failure = error;
    }
}
