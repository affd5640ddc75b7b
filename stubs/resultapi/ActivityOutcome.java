// Stand-in for AndroidX ActivityResult: the result code an activity returned.
package resultapi;

/**
 * Carries no result Intent, unlike AndroidX ActivityResult.
 */
public class ActivityOutcome {
    public final int resultCode;

    public ActivityOutcome(int resultCode) {
        this.resultCode = resultCode;
    }
}
