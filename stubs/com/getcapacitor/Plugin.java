// Stand-in for Capacitor's Plugin base class: the bridge and handle a plugin runs with.
package com.getcapacitor;

import android.content.Context;

import logging.ErrorLogger;
import resultapi.ActivityOutcome;

import java.lang.reflect.Method;
import java.util.LinkedList;

public class Plugin {
    public Bridge bridge;
    public PluginHandle handle;

    public Bridge getBridge() {
        return bridge;
    }

    public Context getContext() {
        return bridge.activity;
    }

    public BridgeActivity getActivity() {
        return bridge.activity;
    }

    /**
     * Hands an activity result to the plugin's callback method, with the oldest pending call.
     */
    public static void triggerActivityCallback(Plugin plugin, Method method, ActivityOutcome outcome) {
        LinkedList<String> callIds = plugin.bridge.savedPermissionCallIds.get(plugin.handle.id);
        PluginCall call = plugin.bridge.getSavedCall(callIds != null ? callIds.poll() : null);
        try {
            method.setAccessible(true);
            method.invoke(plugin, call, outcome);
        } catch (ReflectiveOperationException e) {
            ErrorLogger.error("Unable to deliver the activity result", e);
        }
    }
}
