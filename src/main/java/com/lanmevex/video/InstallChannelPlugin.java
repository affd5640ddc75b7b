/*
 * Returns the install channel read from the app's own APK to the web layer.
 */
package com.lanmevex.video;

import annotation.PluginRegistration;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;

@PluginRegistration(name = "InstallChannel")
public class InstallChannelPlugin extends Plugin {

  @PluginMethod
  public void get(PluginCall call) {
    // The file read runs on the bridge's task handler, not the calling thread.
    getBridge().taskHandler.post(() -> resolveChannel(call));
  }

  private void resolveChannel(PluginCall call) {
    JSObject result = new JSObject();
    try {
      String sourceDir = getContext().getApplicationInfo().sourceDir;
      String value = ApkChannelReader.read(sourceDir);
      result.put("value", value);
    } catch (Exception e) {
      // A read error resolves with an empty value, the same as having no channel, so this call
      // never rejects.
      result.put("value", "");
    }
    call.resolve(result);
  }
}
