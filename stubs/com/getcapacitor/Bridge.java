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
    public final BridgeActivity activity;
    public final WebView webView;
    /** Plugin calls and their posts run on this handler's own thread. */
    public final Handler taskHandler;
    public final Map<String, PluginCall> savedCalls = new HashMap<>();
    public final Map<String, LinkedList<String>> savedPermissionCallIds = new HashMap<>();
    public final Map<String, PluginHandle> plugins = new LinkedHashMap<>();
    public String appUrl;
    /** Receives each answer as one JSON message; by default it is evaluated in the page. */
    public Consumer<String> pageListener;

    public Bridge(BridgeActivity activity, List<Class<? extends Plugin>> pluginClasses) {
        this.activity = activity;
        webView = new WebView(activity);
        HandlerThread thread = new HandlerThread("CapacitorPlugins");
        thread.start();
        taskHandler = new Handler(thread.getLooper());
        pageListener = message -> webView.post(() -> webView.evaluateJavascript("window.Capacitor.fromNative(" + message + ")", null));
        for (Class<? extends Plugin> type : pluginClasses) {
            PluginHandle handle = new PluginHandle(this, type);
            plugins.put(handle.id, handle);
        }
        setServerAssetPath("public");
    }

    public PluginCall getSavedCall(String callbackId) {
        return savedCalls.get(callbackId);
    }

    /** Serves the web folder at path from the app's assets. */
    public void setServerAssetPath(String path) {
        load("file:///android_asset/" + path + "/index.html", 0);
    }

    /** Serves the web folder at path from disk. */
    public void setServerBasePath(String path) {
        load("file://" + path + "/index.html", 1);
    }

    /**
     * Sets appUrl to a file URL, unlike Capacitor, which keeps its local server address and only
     * changes the folder that server hosts.
     */
    private void load(String url, int mode) {
        appUrl = url;
        new Handler(Looper.getMainLooper()).post(new LoadUrlRunnable(this, mode));
    }

    public void callPluginMethod(String pluginId, String methodName, PluginCall call) {
        PluginHandle handle = plugins.get(pluginId);
        if (handle == null) {
            call.reject("\"" + pluginId + "\" plugin is not implemented on android", "UNIMPLEMENTED", null, null);
            return;
        }
        taskHandler.post(new DispatchRunnable(this, handle, methodName, call, 0));
    }
}
