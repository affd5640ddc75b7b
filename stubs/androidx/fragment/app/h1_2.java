// Stand-in for the helper that logs a message and an exception's message as an error.
package androidx.fragment.app;

import ee.talteza.capacitor_updater.j1_2;

public class h1_2 {
    public static void l(Exception e, StringBuilder message, j1_2 logger) {
        logger.error(message.append(e.getMessage()).toString());
    }
}
