/*
 * Bridges the web layer's offline-cache calls to the shared OfflineStore. Each method wraps its
 * store call in a Work and passes it to run, which turns the returned object into a resolve and a
 * thrown exception into a reject. All methods except settings require a non-empty uid. Only
 * enqueue and resume also start OfflineDownloadService so that queued items get downloaded.
 */
package com.lanmevex.video;

import android.content.Intent;
import android.os.Build;
import android.util.Base64;

import annotation.PluginRegistration;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import compat.ApiCompat;

@PluginRegistration(name = "OfflineCache")
public class OfflineCachePlugin extends Plugin {
  public interface Work { JSObject run() throws Exception; }

  /**
   * Work runs on the bridge's task handler. Any exception, including argument errors from uid and
   * OfflineArguments, becomes a rejection with its message, or with a generic failure text when
   * the message is null.
   */
  private void run(PluginCall call, Work work) {
    getBridge().taskHandler.post(() -> {
      try {
        call.resolve(work.run());
      } catch (Exception e) {
        call.reject(e.getMessage() == null ? "缓存操作失败" : e.getMessage(), null, null, null);
      }
    });
  }

  @PluginMethod
  public void list(PluginCall call) { run(call, () -> JSObject.fromJSONObject(OfflineStore.get(getContext()).list(uid(call)))); }

  @PluginMethod
  public void enqueue(PluginCall call) {
    run(call, () -> {
      // An absent grant is passed as null. start runs only after the store accepts the item, so a
      // failing enqueue starts no service.
      OfflineStore.get(getContext()).enqueue(call.getObject("grant", null), uid(call));
      start();
      JSObject out = new JSObject();
      out.put("ok", true);
      return out;
    });
  }

  @PluginMethod
  public void pause(PluginCall call) {
    run(call, () -> {
      OfflineStore.get(getContext()).pause(uid(call), OfflineArguments.videoId(call));
      return new JSObject();
    });
  }

  @PluginMethod
  public void resume(PluginCall call) {
    run(call, () -> {
      OfflineStore.get(getContext()).resume(uid(call), OfflineArguments.videoId(call));
      start();
      return new JSObject();
    });
  }

  @PluginMethod
  public void remove(PluginCall call) {
    run(call, () -> {
      OfflineStore.get(getContext()).remove(uid(call), OfflineArguments.videoId(call));
      return new JSObject();
    });
  }

  @PluginMethod
  public void metadata(PluginCall call) {
    run(call, () -> {
      OfflineStore.get(getContext()).metadata(uid(call), call.getArray("items"));
      return new JSObject();
    });
  }

  @PluginMethod
  public void thumbnail(PluginCall call) {
    run(call, () -> {
      JSObject out = new JSObject();
      out.put("data", Base64.encodeToString(
        OfflineStore.get(getContext()).thumbnail(uid(call), OfflineArguments.videoId(call)), Base64.NO_WRAP
      ));
      return out;
    });
  }

  @PluginMethod
  public void read(PluginCall call) {
    run(call, () -> {
      JSObject out = new JSObject();
      out.put("data", Base64.encodeToString(
        OfflineStore.get(getContext()).read(
          uid(call), OfflineArguments.videoId(call), call.getString("resource", "manifest")
        ), Base64.NO_WRAP
      ));
      return out;
    });
  }

  @PluginMethod
  public void settings(PluginCall call) {
    run(call, () -> {
      // An omitted wifiOnly is passed as true.
      OfflineStore.get(getContext()).wifiOnly(call.getBoolean("wifiOnly", Boolean.TRUE));
      return new JSObject();
    });
  }

  /**
   * A missing or empty uid rejects the call with a login prompt, so the store method is never
   * called without a user.
   */
  private String uid(PluginCall call) throws Exception {
    String uid = call.getString("uid", "");
    if (uid.isEmpty()) throw new Exception("请先登录");
    return uid;
  }

  private void start() {
    Intent intent = new Intent(getContext(), OfflineDownloadService.class);
    // From Android O, the service must be started as a foreground service, and
    // OfflineDownloadService meets this by calling startForeground in onStartCommand.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      ApiCompat.startForegroundService(getContext(), intent);
    } else {
      getContext().startService(intent);
    }
  }
}
