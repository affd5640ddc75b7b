// Stand-in for WorkManager's tracing helper.
package work;

import android.os.Trace;

public class Tracing {
    public static boolean isEnabled() {
        return Trace.isEnabled();
    }

    /** Trace section names are at most 127 characters. */
    public static String sectionName(String label) {
        return label.length() <= 127 ? label : label.substring(0, 127);
    }
}
