// Stand-in for the updater's Capacitor plugin: only the members its callbacks call.
package ee.talteza.capacitor_updater;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import android.content.DialogInterface;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginConfig;
import com.getcapacitor.VersionEntry;

import org.json.JSONException;

import java.util.HashMap;

import javax.inject.Provider;

public class CapacitorUpdaterPlugin extends Plugin {
    public AppUpdateInfo appUpdateInfo;
    public AppUpdateManager appUpdateManager;
    public HashMap lastResult;
    public boolean previewSession;
    public String channel;

    /** Orders by "version": dotted numbers compared as numbers, a missing part counting as 0. */
    public static int compareEntries(VersionEntry first, VersionEntry second) {
        String[] a = first.optString("version").split("\\."), b = second.optString("version").split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int order = Long.compare(part(a, i), part(b, i));
            if (order != 0) {
                return order;
            }
        }
        return 0;
    }

    private static long part(String[] parts, int i) {
        return i < parts.length && parts[i].matches("\\d+") ? Long.parseLong(parts[i]) : 0;
    }

    public static AppUpdateInfo getAppUpdateInfo(CapacitorUpdaterPlugin plugin) {
        return plugin.appUpdateInfo;
    }

    public static AppUpdateManager getAppUpdateManager(CapacitorUpdaterPlugin plugin) {
        if (plugin.appUpdateManager == null) {
            MultiHolder chain = new MultiHolder(new com.getcapacitor.ContextHolder(plugin.getContext()));
            plugin.appUpdateManager = (AppUpdateManager) ((Provider) chain.target).get();
        }
        return plugin.appUpdateManager;
    }

    public static void onDialogButtonClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void handleResultMap(CapacitorUpdaterPlugin plugin, PluginConfig config, boolean reload, HashMap map) {
        plugin.lastResult = map;
        if (reload) {
            plugin.bridge.webView.reload();
        }
    }

    public static void h(CapacitorUpdaterPlugin plugin, String value, PluginCall call, Boolean flag) {
        answer(call, "value", value, "flag", flag);
    }

    public static void A(CapacitorUpdaterPlugin plugin, PluginCall call, String first, String second) {
        answer(call, "first", first, "second", second);
    }

    public static void D(CapacitorUpdaterPlugin plugin, PluginCall call, String value, VersionEntry entry) {
        answer(call, "value", value, "entry", entry);
    }

    private static void answer(PluginCall call, String key, Object value, String otherKey, Object other) {
        JSObject result = new JSObject();
        try {
            result.put(key, value).put(otherKey, other);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        call.resolve(result);
    }

    public boolean leavePreviewSessionFromShakeMenu() {
        boolean open = previewSession;
        previewSession = false;
        return open;
    }

    public boolean reloadPreviewSessionFromShakeMenu() {
        if (previewSession) {
            bridge.webView.reload();
        }
        return previewSession;
    }
}
