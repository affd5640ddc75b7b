// Stand-in for Capacitor's MessageHandler: its Cordova exec target (no Cordova plugin exists here).
package com.getcapacitor;

import android.util.Log;

public class b0_2 {
    public final Cordova c = new Cordova();

    public static class Cordova {
        public void a(String service, String action, String callbackId, String arguments) {
            Log.w("Capacitor", "No Cordova plugin for " + service + "." + action + " (" + callbackId + ")");
        }
    }
}
