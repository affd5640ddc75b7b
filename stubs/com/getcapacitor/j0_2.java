// Stand-in for Capacitor's PluginLoadException.
package com.getcapacitor;

public class j0_2 extends Exception {
    public j0_2(String message, Throwable cause) {
        super(message, cause);
    }
}
