// Stand-in for the updater's logger.
package ee.talteza.capacitor_updater;

import android.util.Log;

public class Logger {
    public void error(String message) {
        Log.e("CapacitorUpdater", message);
    }

    public void debug(String message) {
        Log.d("CapacitorUpdater", message);
    }

    public void info(String message) {
        Log.i("CapacitorUpdater", message);
    }
}
