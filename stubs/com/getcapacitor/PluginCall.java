// Stand-in for Capacitor's PluginCall: one call of the page, answered once to the page listener.
package com.getcapacitor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginCall {
    public final JSObject data;
    public final String callbackId;
    public boolean keepAlive;
    private final Bridge bridge;
    private final String pluginId;
    private final String methodName;

    public PluginCall(Bridge bridge, String pluginId, String callbackId, String methodName, JSObject options) {
        this.bridge = bridge;
        this.pluginId = pluginId;
        this.callbackId = callbackId;
        this.methodName = methodName;
        this.data = options;
    }

    public void resolve(JSObject data) {
        answer(true, "data", data == null ? new JSObject() : data);
    }

    /**
     * The exception and data arguments are ignored in this stub; Capacitor's PluginCall adds data
     * to the error result and logs the exception.
     */
    public void reject(String message, String code, Exception error, JSObject data) {
        JSObject failure = new JSObject().put("message", message);
        if (code != null) {
            failure.put("code", code);
        }
        answer(false, "error", failure);
    }

    private void answer(boolean success, String key, JSONObject value) {
        try {
            JSObject message = new JSObject().put("callbackId", callbackId).put("pluginId", pluginId).put("methodName", methodName);
            message.put("success", success);
            message.put(key, value);
            bridge.pageListener.accept(message.toString());
        } catch (JSONException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public String getString(String name, String defaultValue) {
        Object value = data.opt(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    public Boolean getBoolean(String name, Boolean defaultValue) {
        Object value = data.opt(name);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public JSObject getObject(String name, JSObject defaultValue) throws JSONException {
        JSONObject value = data.optJSONObject(name);
        return value == null ? defaultValue : JSObject.fromJSONObject(value);
    }

    public JSONArray getArray(String name) {
        return data.optJSONArray(name);
    }
}
