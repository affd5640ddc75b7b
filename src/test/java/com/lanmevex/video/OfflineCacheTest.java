/*
 * Drives the OfflineCache plugin through PageClient against a local HTTP server. The server serves
 * an HLS playlist, its key, two segments and a thumbnail, plus a second playlist whose only
 * segment stalls halfway until gate is released. The tests cover a download through the service
 * and reading back the rewritten copy, pause, resume and remove, waiting for Wi-Fi, and error
 * answers. stop releases gate before it shuts the server down.
 */
package com.lanmevex.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class OfflineCacheTest {
  /**
   * The key and segment URIs are relative; resolved against /v/a/ they give /v/k/key.bin,
   * /v/a/seg0.ts and /v/a/sub/seg1.ts, the paths served below.
   */
  private static final String PLAYLIST = "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXT-X-KEY:METHOD=AES-128,URI=\"../k/key.bin\"\n"
    + "#EXTINF:4.0,\nseg0.ts\n#EXTINF:4.0,\nsub/seg1.ts\n#EXT-X-ENDLIST\n";
  private final Map<String, byte[]> files = new HashMap<>();
  private final CountDownLatch gate = new CountDownLatch(1);
  private HttpServer server;
  private String base;
  private PageClient page;

  @Before
  public void serve() throws Exception {
    files.put("/v/a/index.m3u8", PLAYLIST.getBytes(StandardCharsets.UTF_8));
    files.put("/v/k/key.bin", new byte[16]);
    files.put("/v/a/seg0.ts", new byte[70_000]);
    files.put("/v/a/sub/seg1.ts", "segment one".getBytes(StandardCharsets.UTF_8));
    files.put("/thumb.jpg", "jpeg".getBytes(StandardCharsets.UTF_8));
    files.put("/v/b/index.m3u8", "#EXTM3U\n#EXTINF:4,\nslow.ts\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8));
    files.put("/v/b/slow.ts", new byte[200]);
    // Port 0 takes a free port, which is read back into base; the cached pool lets other requests
    // proceed while a slow.ts handler waits on gate.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.setExecutor(Executors.newCachedThreadPool());
    server.createContext("/", ex -> {
      byte[] body = files.get(ex.getRequestURI().getPath());
      // A missing path gets 404 with length -1, which sends no body.
      ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
      try (OutputStream out = ex.getResponseBody()) {
        if (body == null) return;
        out.write(body, 0, body.length / 2);
        out.flush();
        // The slow segment's second half waits for the gate.
        if (ex.getRequestURI().getPath().endsWith("slow.ts")) gate.await();
        out.write(body, body.length / 2, body.length - body.length / 2);
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
    });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort();
  }

  @After
  public void stop() {
    // Opens gate first so no handler thread stays blocked when the server stops.
    gate.countDown();
    server.stop(0);
  }

  private JSONObject call(String method, Object... pairs) throws Exception {
    JSONObject options = new JSONObject();
    // pairs alternates key and value, so an odd count throws.
    for (int i = 0; i < pairs.length; i += 2) options.put((String) pairs[i], pairs[i + 1]);
    return page.call("OfflineCache", method, options);
  }

  private JSONObject grant(long videoId, String dir) throws Exception {
    return new JSONObject().put("videoId", videoId).put("manifest", base + "/v/" + dir + "/index.m3u8").put("thumbnail", base + "/thumb.jpg");
  }

  private JSONArray items(String uid) throws Exception {
    return call("list", "uid", uid).getJSONObject("data").getJSONArray("items");
  }

  /** Waits until the uid's first video reaches state, and returns it. */
  private JSONObject await(String uid, String state) throws Exception {
    // Polls up to 100 times with 100 ms waits, about ten seconds, then asserts; only the first
    // item is read, so an empty list throws.
    for (int i = 0; i < 100 && !items(uid).getJSONObject(0).getString("state").equals(state); i++) page.waitMs(100);
    JSONObject item = items(uid).getJSONObject(0);
    assertEquals(state, item.getString("state"));
    return item;
  }

  private byte[] data(JSONObject answer) throws Exception {
    return Base64.getDecoder().decode(answer.getJSONObject("data").getString("data"));
  }

  private String error(JSONObject answer) throws Exception {
    return answer.getJSONObject("error").getString("message");
  }

  @Test
  public void downloadsThroughTheServiceAndReadsTheCopy() throws Exception {
    page = new PageClient(null, null, true);
    // Video 8 uses the slow b playlist, so its worker stalls until gate opens.
    call("enqueue", "uid", "u0", "grant", grant(8, "b"));
    // The second start comes while the first start's worker runs, which takes its work.
    assertEquals(true, call("enqueue", "uid", "u1", "grant", grant(7, "a")).getJSONObject("data").getBoolean("ok"));
    gate.countDown();
    call("metadata", "uid", "u1", "items", new JSONArray().put(new JSONObject().put("videoId", 7).put("title", "T")));
    JSONObject item = await("u1", "done");
    // Counts the original playlist, not the rewritten one: its length plus 16 key bytes, 70000 and
    // 11 segment bytes, and 4 thumbnail bytes.
    assertEquals(PLAYLIST.length() + 16 + 70_000 + 11 + 4, item.getLong("bytes"));
    assertEquals(2, item.getInt("segments"));
    assertEquals(2, item.getInt("segmentsDone"));
    assertEquals("T", item.getString("title"));
    // The copy names resources in playlist order, r0.bin for the key and r1.ts and r2.ts for the
    // segments, and read serves them under those names.
    assertEquals("#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXT-X-KEY:METHOD=AES-128,URI=\"r0.bin\"\n#EXTINF:4.0,\nr1.ts\n"
      + "#EXTINF:4.0,\nr2.ts\n#EXT-X-ENDLIST\n",
      new String(data(call("read", "uid", "u1", "videoId", 7, "resource", "manifest")), StandardCharsets.UTF_8));
    assertArrayEquals(files.get("/v/a/sub/seg1.ts"), data(call("read", "uid", "u1", "videoId", 7, "resource", "r2.ts")));
    assertArrayEquals(files.get("/thumb.jpg"), data(call("thumbnail", "uid", "u1", "videoId", 7)));
    ShadowService service = shadowOf(page.services.get(OfflineDownloadService.class.getName()).get());
    assertEquals(4108, service.getLastForegroundNotificationId());
    assertTrue(service.isForegroundStopped() && service.isStoppedBySelf());
    // PageClient numbers start commands from 1, so 2 is the id of the second enqueue's start.
    assertEquals(2, service.getStopSelfResultId());
  }

  @Test
  public void pausesResumesAndRemoves() throws Exception {
    page = new PageClient(null, null, true);
    call("enqueue", "uid", "u2", "grant", grant(8, "b"));
    // Pauses while the slow segment is half sent; the 500 ms wait lets the worker settle before
    // the state is checked.
    call("pause", "uid", "u2", "videoId", 8);
    gate.countDown();
    page.waitMs(500);
    await("u2", "paused");
    call("resume", "uid", "u2", "videoId", 8);
    // The b playlist is 42 bytes and the thumbnail 4, so the 200 that remain are the slow segment
    // counted once despite the pause, 246 bytes in all.
    assertEquals(200, await("u2", "done").getLong("bytes") - files.get("/v/b/index.m3u8").length - 4);
    call("remove", "uid", "u2", "videoId", 8);
    assertEquals(0, items("u2").length());
  }

  @Test
  public void waitsForWifi() throws Exception {
    // Starts on mobile data; the first enqueue waits, so wifi-only holds before any settings call.
    page = new PageClient(null, null, false);
    call("enqueue", "uid", "u3", "grant", grant(9, "a"));
    await("u3", "waiting");
    call("settings", "wifiOnly", false);
    call("resume", "uid", "u3", "videoId", 9);
    await("u3", "done");
    call("settings", "wifiOnly", true);
    call("enqueue", "uid", "u4", "grant", grant(10, "a"));
    await("u4", "waiting");
    // After the switch to Wi-Fi, resume is called, and the list still reports wifiOnly true.
    page.setWifi(true);
    call("resume", "uid", "u4", "videoId", 10);
    assertEquals(true, call("list", "uid", "u4").getJSONObject("data").getBoolean("wifiOnly"));
    await("u4", "done");
  }

  @Test
  public void rejects() throws Exception {
    page = new PageClient(null, null, false);
    // A file manifest, a fractional videoId and a missing grant all get the same invalid-grant
    // message.
    assertEquals("缓存授权无效，请刷新后重试", error(call("enqueue", "uid", "u5", "grant", grant(11, "a").put("manifest", "file:///etc/hosts"))));
    assertEquals("缓存授权无效，请刷新后重试", error(call("enqueue", "uid", "u5", "grant", grant(11, "a").put("videoId", 1.5))));
    assertEquals("缓存授权无效，请刷新后重试", error(call("enqueue", "uid", "u5")));
    call("enqueue", "uid", "u5", "grant", grant(11, "a"));
    assertEquals("没有找到这个缓存视频", error(call("pause", "uid", "u5", "videoId", 12)));
    // Names outside the video's resources, such as state.json, are refused.
    assertEquals("该视频没有这个缓存资源", error(call("read", "uid", "u5", "videoId", 11, "resource", "state.json")));
    // Videos are kept per uid: u6 does not see u5's video 11.
    assertEquals("没有找到这个缓存视频", error(call("read", "uid", "u6", "videoId", 11, "resource", "manifest")));
    assertEquals("请先登录", error(call("list")));
    // videoId must be a JSON number; the string 11 is refused.
    assertEquals("视频编号无效，请返回缓存列表重试", error(call("remove", "uid", "u5", "videoId", "11")));
  }
}
