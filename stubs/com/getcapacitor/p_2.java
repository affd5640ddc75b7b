// Stand-in for Capacitor's activity-result callback interface.
package com.getcapacitor;

import resultapi.ActivityOutcome;

public interface p_2 {
    void a(ActivityOutcome outcome);
}
