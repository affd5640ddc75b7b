// Stand-in for Capacitor's Logger: errors go to Log.e.
package logging;

import android.util.Log;

public final class ErrorLogger {
    public static void error(String message, Throwable error) {
        // Always logs here; Capacitor's Logger skips this when its config turns logging off.
        Log.e("Capacitor", message, error);
    }
}
