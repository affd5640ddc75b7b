// Stand-in for Capacitor's Bridge: plugin handles, the plugin thread, the WebView and the page's calls.
package com.getcapacitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class Bridge {
    public final BridgeActivity b;
    public final WebView k;
    /** Plugin calls and their posts run on this handler's own thread. */
    public final Handler s;
    public final Map<String, PluginCall> w = new HashMap<>();
    public final Map<String, LinkedList<String>> x = new HashMap<>();
    public final Map<String, i0> plugins = new LinkedHashMap<>();
    public String e;
    /** Receives each answer as one JSON message; by default it is evaluated in the page. */
    public Consumer<String> pageListener;

    public Bridge(BridgeActivity activity, List<Class<? extends Plugin>> pluginClasses) {
        b = activity;
        k = new WebView(activity);
        HandlerThread thread = new HandlerThread("CapacitorPlugins");
        thread.start();
        s = new Handler(thread.getLooper());
        pageListener = message -> k.post(() -> k.evaluateJavascript("window.Capacitor.fromNative(" + message + ")", null));
        for (Class<? extends Plugin> type : pluginClasses) {
            i0 handle = new i0(this, type);
            plugins.put(handle.d, handle);
        }
        h("public");
    }

    public PluginCall e(String callbackId) {
        return w.get(callbackId);
    }

    /** Serves the web folder at path from the app's assets. */
    public void h(String path) {
        load("file:///android_asset/" + path + "/index.html", 0);
    }

    /** Serves the web folder at path from disk. */
    public void i(String path) {
        load("file://" + path + "/index.html", 1);
    }

    private void load(String url, int mode) {
        e = url;
        new Handler(Looper.getMainLooper()).post(new LoadUrlRunnable(this, mode));
    }

    public void callPluginMethod(String pluginId, String methodName, PluginCall call) {
        i0 handle = plugins.get(pluginId);
        if (handle == null) {
            call.reject("\"" + pluginId + "\" plugin is not implemented on android", "UNIMPLEMENTED", null, null);
            return;
        }
        s.post(new DispatchRunnable(this, handle, methodName, call, 0));
    }
}
