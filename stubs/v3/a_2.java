// Stand-in for Play's AppUpdateInfo: availability b (2 = available) and the allowed update types.
package v3;

public class a_2 {
    public final int b;
    private final int[] allowedTypes;

    public a_2(int availability, int... allowedTypes) {
        this.b = availability;
        this.allowedTypes = allowedTypes;
    }

    public boolean a(int type) {
        for (int allowed : allowedTypes) {
            if (allowed == type) {
                return true;
            }
        }
        return false;
    }
}
