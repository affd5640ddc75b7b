// Stand-in for Capacitor's InvalidPluginMethodException.
package com.getcapacitor;

public class v_2 extends Exception {
    public v_2(String message) {
        super(message);
    }
}
