// Stand-in for Capacitor's activity-result callback interface.
package com.getcapacitor;

import resultapi.ActivityOutcome;

public interface ActivityResultListener {
    void onActivityResult(ActivityOutcome outcome);
}
