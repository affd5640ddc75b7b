// Stand-in for Play's AppUpdateInfo: its update availability (2 = available) and the allowed update types.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    public final int updateAvailability;
    private final int[] allowedTypes;

    public AppUpdateInfo(int availability, int... allowedTypes) {
        this.updateAvailability = availability;
        this.allowedTypes = allowedTypes;
    }

    public boolean isUpdateTypeAllowed(int type) {
        for (int allowed : allowedTypes) {
            if (allowed == type) {
                return true;
            }
        }
        return false;
    }
}
