// Stand-in for Capacitor's JSObject: a JSONObject whose String put throws nothing.
package com.getcapacitor;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class JSObject extends JSONObject {

    /**
     * Throws on a JSONException, unlike Capacitor, whose put swallows it and passes null on to
     * JSONObject, which then removes the key.
     */
    public JSObject put(String key, String value) {
        try {
            // A null value stays in the object as JSON null.
            super.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public static JSObject fromJSONObject(JSONObject source) throws JSONException {
        JSObject copy = new JSObject();
        for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
            String key = keys.next();
            copy.put(key, source.get(key));
        }
        return copy;
    }
}
