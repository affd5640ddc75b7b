/*
 * Runs the Session test through JUnit so that Robolectric builds a simulated device before any
 * input is read. Session then passes each JSON line from standard input to one PageClient, either
 * as a pause or as a plugin call. Failures of the session are printed and become the process exit
 * code.
 */
package com.lanmevex.video;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric and reads the page's calls from standard input, one JSON line
 * each ({"pluginId","methodName","options"} or {"wait": ms}), printing each answer as one line and
 * the app's log on standard error.
 * The device comes from the environment: ANDROID_ID (empty: none), APK (the installed APK path),
 * WIFI (off or on).
 */
public final class Start {
  public static void main(String[] args) {
    Result result = JUnitCore.runClasses(Session.class);
    result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
    // The exit code is also 1 after a malformed input line, since the JSONObject exception fails
    // the test.
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @RunWith(RobolectricTestRunner.class)
  public static final class Session {
    @Test
    public void run() throws Exception {
      // The default is the last 16 of the 32 hex digits of a random UUID, once its dashes are
      // removed.
      String androidId = System.getenv().getOrDefault("ANDROID_ID", UUID.randomUUID().toString().replace("-", "").substring(16));
      String apk = System.getenv().getOrDefault("APK", new File("target/resources.ap_").getAbsolutePath());
      // Log output goes to standard error, so standard output carries only answers.
      ShadowLog.stream = System.err;
      // Wi-Fi is on unless WIFI is exactly off, and it is also on when WIFI is unset.
      PageClient page = new PageClient(androidId.isEmpty() ? null : androidId, apk, !"off".equals(System.getenv("WIFI")));
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
      for (String line; (line = in.readLine()) != null; ) {
        if (line.isBlank()) continue;
        JSONObject request = new JSONObject(line);
        if (request.has("wait")) {
          page.waitMs(request.getLong("wait"));
        } else {
          JSONObject options = request.optJSONObject("options");
          JSONObject answer = page.call(request.getString("pluginId"), request.getString("methodName"),
            options == null ? new JSONObject() : options);
          // A null answer prints nothing, so a caller cannot count on one line per request.
          if (answer != null) System.out.println(answer);
        }
        System.out.flush();
      }
    }
  }
}
