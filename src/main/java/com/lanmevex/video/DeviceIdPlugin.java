/*
 * Exposes the device's Settings.Secure ANDROID_ID to the web layer as a Capacitor method.
 */
package com.lanmevex.video;

import android.provider.Settings;

import annotation.PluginRegistration;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;

@PluginRegistration(name = "DeviceId")
public class DeviceIdPlugin extends Plugin {

  @PluginMethod
  public void get(PluginCall call) {
    try {
      String id = Settings.Secure.getString(
        getActivity().getContentResolver(),
        Settings.Secure.ANDROID_ID
      );
      JSObject result = new JSObject();
      // A null or empty ID resolves with value null rather than rejecting. For example, "abc"
      // becomes "a_abc".
      result.put("value", (id != null && !id.isEmpty()) ? "a_" + id : null);
      call.resolve(result);
    } catch (Exception e) {
      call.reject("read android id failed: " + e.getMessage(), null, null, null);
    }
  }
}
