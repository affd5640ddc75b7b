/*
 * Receives the outcome of a permission request or a started activity and routes it back to a
 * plugin. Mode 0 takes a map from permission to granted flag and records denied states in shared
 * preferences. It then checks that every permission is declared in the manifest, and either
 * rejects the saved call or invokes the plugin's callback method by reflection. Other modes pass
 * the activity outcome to Plugin.triggerActivityCallback. onActivityResult ignores mode entirely.
 */
package com.getcapacitor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import permissions.ManifestPermissions;
import resultapi.ActivityOutcome;
import resultapi.ResultCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * Mode 0 handles a permission result map, and any other mode an activity result. As
 * ActivityResultListener it returns a chosen file URI.
 */
public final class ResultHandler implements ResultCallback, ActivityResultListener {
    public final int mode;
    /**
     * holder and payload change meaning with the entry point: a Plugin and a Method for onResult,
     * and a Uri and a ValueCallback for onActivityResult.
     */
    public final Object holder;
    public final Object payload;

    public ResultHandler(int mode, Object holder, Object payload) {
        this.mode = mode;
        this.holder = holder;
        this.payload = payload;
    }

    @Override
    public final void onResult(Object value) {
        switch (mode) {
            case 0:
                Plugin plugin = (Plugin) holder;
                Method method = (Method) payload;
                Map results = (Map) value;
                Bridge bridge = plugin.bridge;
                // Takes the oldest pending call id for this plugin handle. With no list,
                // getSavedCall receives null.
                LinkedList callIds = (LinkedList) bridge.savedPermissionCallIds.get(plugin.handle.id);
                // poll removes the id, so a second permission result for the same handle gets the
                // next saved call.
                PluginCall call = bridge.getSavedCall(callIds != null ? (String) callIds.poll() : null);
                BridgeActivity activity = plugin.bridge.activity;
                boolean allDeclared = false;
                SharedPreferences sharedPreferences = activity.getSharedPreferences("PluginPermStates", Context.MODE_PRIVATE);
                for (Map.Entry entry : (Set<Map.Entry>) results.entrySet()) {
                    String permission = (String) entry.getKey();
                    // A granted permission clears its stored state in PluginPermStates. A denied
                    // one is stored as "prompt-with-rationale" or "denied".
                    if (((Boolean) entry.getValue()).booleanValue()) {
                        // The stored value is only tested for presence, so granting a permission
                        // that had no stored state writes nothing.
                        String storedState = sharedPreferences.getString(permission, null);
                        if (storedState != null) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.remove(permission);
                            editor.apply();
                        }
                    } else {
                        SharedPreferences.Editor stateEditor = sharedPreferences.edit();
                        int sdkInt = Build.VERSION.SDK_INT;
                        boolean showRationale = false;
                        // Below API 33, POST_NOTIFICATIONS skips the rationale check and is stored
                        // as "denied".
                        if (sdkInt >= Build.VERSION_CODES.TIRAMISU || !TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, permission)) {
                            // S_V2 is API 32, so API 32 and later ask the activity directly.
                            if (sdkInt >= Build.VERSION_CODES.S_V2) {
                                showRationale = activity.shouldShowRequestPermissionRationale(permission);
                            } else if (sdkInt == Build.VERSION_CODES.S) {
                                // On API 31 it asks PackageManager by reflection. It falls back to
                                // the activity when that call fails.
                                try {
                                    showRationale = ((Boolean) PackageManager.class.getMethod("shouldShowRequestPermissionRationale", String.class).invoke(activity.getApplication().getPackageManager(), permission)).booleanValue();
                                } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                                    showRationale = activity.shouldShowRequestPermissionRationale(permission);
                                }
                            } else {
                                // Below API 31, the activity's own check is used as well.
                                showRationale = activity.shouldShowRequestPermissionRationale(permission);
                            }
                        }
                        if (showRationale) {
                            stateEditor.putString(permission, "prompt-with-rationale");
                        } else {
                            stateEditor.putString(permission, "denied");
                        }
                        stateEditor.apply();
                    }
                }
                String[] permissions = (String[]) results.keySet().toArray(new String[0]);
                int length = permissions.length;
                int index = 0;
                // Stops at the first undeclared permission. allDeclared becomes true only if all
                // are declared, and an empty result counts as all declared.
                while (true) {
                    if (index >= length) {
                        allDeclared = true;
                        break;
                    }
                    if (!ManifestPermissions.isDeclared(activity, permissions[index])) {
                        break;
                    }
                    index++;
                }
                if (!allDeclared) {
                    StringBuilder message = new StringBuilder("Missing the following permissions in AndroidManifest.xml:\n");
                    // The loop above only decides whether anything is missing. The lines of the
                    // message come from ManifestPermissions.undeclared.
                    for (String missing : ManifestPermissions.undeclared(activity, permissions)) {
                        message.append(missing + "\n");
                    }
                    // The call is rejected with each undeclared permission on its own line, and
                    // the plugin method is not invoked.
                    call.reject(message.toString(), null, null, null);
                }
                if (allDeclared) {
                    try {
                        // setAccessible allows a non-public callback method. Invocation failures
                        // are only printed, and the call is left unresolved here.
                        method.setAccessible(true);
                        method.invoke(plugin, call);
                        return;
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            default:
                // Other modes delegate with holder as the Plugin and payload as the callback
                // Method.
                Plugin.triggerActivityCallback((Plugin) holder, (Method) payload, (ActivityOutcome) value);
                return;
        }
    }

    @Override // com.getcapacitor.ActivityResultListener
    public final void onActivityResult(ActivityOutcome outcome) {
        Uri uri = (Uri) holder;
        ((ValueCallback) payload).onReceiveValue(outcome.resultCode == Activity.RESULT_OK ? new Uri[]{uri} : null);
    }
}
