// Stand-in for Capacitor's MessageHandler: its Cordova exec target (no Cordova plugin exists here).
package com.getcapacitor;

import android.util.Log;

public class MessageHandler {
    public final PluginManager cordovaPluginManager = new PluginManager();

    public static class PluginManager {
        public void exec(String service, String action, String callbackId, String arguments) {
            // Only logs, unlike Cordova's PluginManager, which runs the named plugin's action.
            Log.w("Capacitor", "No Cordova plugin for " + service + "." + action + " (" + callbackId + ")");
        }
    }
}
