// Stand-in for Capacitor's PluginCall: one call of the page, answered once to the page listener.
package com.getcapacitor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginCall {
    public final JSObject e;
    public final String c;
    public boolean f;
    private final Bridge bridge;
    private final String pluginId;
    private final String methodName;

    public PluginCall(Bridge bridge, String pluginId, String callbackId, String methodName, JSObject options) {
        this.bridge = bridge;
        this.pluginId = pluginId;
        this.c = callbackId;
        this.methodName = methodName;
        this.e = options;
    }

    public void resolve(JSObject data) {
        answer(true, "data", data == null ? new JSObject() : data);
    }

    public void reject(String message, String code, Exception error, JSObject data) {
        JSObject failure = new JSObject().put("message", message);
        if (code != null) {
            failure.put("code", code);
        }
        answer(false, "error", failure);
    }

    private void answer(boolean success, String key, JSONObject value) {
        try {
            JSObject message = new JSObject().put("callbackId", c).put("pluginId", pluginId).put("methodName", methodName);
            message.put("success", success);
            message.put(key, value);
            bridge.pageListener.accept(message.toString());
        } catch (JSONException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public String getString(String name, String defaultValue) {
        Object value = e.opt(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    public Boolean getBoolean(String name, Boolean defaultValue) {
        Object value = e.opt(name);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public JSObject e(String name, JSObject defaultValue) throws JSONException {
        JSONObject value = e.optJSONObject(name);
        return value == null ? defaultValue : JSObject.a(value);
    }

    public JSONArray b(String name) {
        return e.optJSONArray(name);
    }
}
