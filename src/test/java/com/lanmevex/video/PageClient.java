/*
 * Builds MainActivity after it sets the Android id, the APK source path and the network type, so
 * startup sees them, and collects every page answer. call sends one plugin call with the next
 * callback id, then alternates short polls for an answer with playOs, which idles the main looper
 * and runs the services the app started, keeping one controller per service class.
 */
package com.lanmevex.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.getcapacitor.Bridge;
import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Plays the web page and the OS for MainActivity under Robolectric: sends the page's calls through
 * the bridge, and meanwhile runs the main looper and the services the app starts.
 */
public final class PageClient {
  public final Bridge bridge;
  /**
   * Keyed by service class name; each service is created once and reused for later starts.
   */
  public final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * A thread-safe queue, so answers added from any thread reach the polling in call.
   */
  private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
  private int calls;
  /**
   * Start ids handed to startCommand, counted from 1 across all services.
   */
  private int starts;

  public PageClient(String androidId, String apkPath, boolean wifi) {
    Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    app.getApplicationInfo().sourceDir = apkPath;
    setWifi(wifi);
    bridge = Robolectric.buildActivity(MainActivity.class).setup().get().getBridge();
    bridge.pageListener = answers::add;
  }

  public void setWifi(boolean wifi) {
    // The active network always reads as connected; only its type changes, between Wi-Fi and
    // mobile, and it can change mid-test.
    shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
      NetworkInfo.DetailedState.CONNECTED, wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE,
      0, true, NetworkInfo.State.CONNECTED));
  }

  /** Sends one call as the page does and returns its answer, or null when none comes in 10 s. */
  public JSONObject call(String pluginId, String methodName, JSONObject options) throws Exception {
    String callbackId = String.valueOf(++calls);
    bridge.callPluginMethod(pluginId, methodName,
      new PluginCall(bridge, pluginId, callbackId, methodName, JSObject.fromJSONObject(options)));
    // Calling playOs between polls lets main-thread work and started services produce the answer.
    for (long deadline = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < deadline; ) {
      String answer = answers.poll(10, TimeUnit.MILLISECONDS);
      playOs();
      if (answer != null) return new JSONObject(answer);
    }
    return null;
  }

  /** Lets work run for ms while playing the OS. */
  public void waitMs(long ms) throws InterruptedException {
    for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(10)) playOs();
  }

  private void playOs() {
    // Runs the main looper's pending tasks first, which may start the services handled below.
    shadowOf(Looper.getMainLooper()).idle();
    for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
      // A separate copy, because the loop reassigns intent and the lambda needs an effectively
      // final variable.
      Intent start = intent;
      ServiceController<? extends Service> service = services.computeIfAbsent(start.getComponent().getClassName(),
        name -> Robolectric.buildService(serviceClass(name), start).create());
      service.withIntent(intent).startCommand(0, ++starts);
    }
  }

  private static Class<? extends Service> serviceClass(String name) {
    try {
      return Class.forName(name).asSubclass(Service.class);
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }
}
