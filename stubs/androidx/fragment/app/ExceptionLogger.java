// Stand-in for the helper that logs a message and an exception's message as an error.
package androidx.fragment.app;

import ee.talteza.capacitor_updater.Logger;

public class ExceptionLogger {
    public static void log(Exception e, StringBuilder message, Logger logger) {
        logger.error(message.append(e.getMessage()).toString());
    }
}
