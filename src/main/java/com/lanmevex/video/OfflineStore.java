/*
 * Keeps an offline copy of HLS videos for each user. enqueue records a request, and the single
 * worker that wins claim() calls runQueue. runQueue fetches each queued playlist, rewrites its
 * key, map and segment URIs to local names, and downloads every file into that video's folder.
 * Each item's state is a JSONObject held in items and mirrored to state.json, and it is read or
 * changed only while synchronized on the store. pause, resume, remove and stopAll change states or
 * flags that the worker checks through live() between chunks, which aborts its download. list,
 * thumbnail and read serve progress and cached files.
 */
package com.lanmevex.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.getcapacitor.JSObject;

import java.io.*;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.*;

/** The offline cache: per-uid HLS downloads under filesDir/offline, one worker draining the queue. */
final class OfflineStore {
  /**
   * Captures the quoted value of a URI attribute, such as URI="key.bin" on an EXT-X-KEY line.
   * Group 1 is the part that gets replaced.
   */
  private static final Pattern URI_ATTR = Pattern.compile("URI=\"([^\"]*)\"");
  private static OfflineStore store;
  private final Context app;
  private final File root;
  private final SharedPreferences prefs;
  // key "<uid folder>/<videoId>" -> state, in queue order; guarded by this.
  private final Map<String, JSONObject> items = new LinkedHashMap<>();
  /**
   * claimed marks that a worker holds the queue. stop asks that worker to quit at its next live()
   * check.
   */
  private boolean claimed, stop;
  /**
   * runKey names the item being downloaded, and rate measures only that item. list() uses both to
   * report speed.
   */
  private String runKey;
  private OfflineTransferRate rate;

  static synchronized OfflineStore get(Context context) {
    Context app = context.getApplicationContext();
    // One application per process (a new one, as in each Robolectric test, gets its own store).
    if (store == null || store.app != app) store = new OfflineStore(app);
    return store;
  }

  private OfflineStore(Context app) {
    this.app = app;
    root = new File(app.getFilesDir(), "offline");
    prefs = app.getSharedPreferences("offline", Context.MODE_PRIVATE);
    // Rebuilds the store from disk, one folder per uid and one folder per video inside it. An item
    // left downloading by an earlier process is requeued. Folders whose state.json is missing or
    // does not parse are skipped.
    for (File u : list(root)) {
      for (File v : list(u)) {
        try {
          JSONObject st = new JSONObject(new String(readFile(new File(v, "state.json")), StandardCharsets.UTF_8));
          if (st.getString("state").equals("downloading")) st.put("state", "queued");
          items.put(u.getName() + "/" + v.getName(), st);
        } catch (Exception ignored) {
        }
      }
    }
  }

  void enqueue(JSObject grant, String uid) throws Exception {
    JSONObject g = grant == null ? new JSONObject() : grant;
    // videoId must be a positive Integer or Long. Anything else becomes 0 and is rejected below.
    long id = videoId(g.opt("videoId"));
    String manifest = g.optString("manifest"), thumb = g.optString("thumbnail");
    if (id == 0 || !web(manifest) || !thumb.isEmpty() && !web(thumb)) throw new Exception("缓存授权无效，请刷新后重试");
    String key = key(uid, id);
    synchronized (this) {
      JSONObject st = items.get(key);
      if (st == null) {
        st = new JSONObject().put("videoId", id).put("bytes", 0).put("segments", 0).put("segmentsDone", 0).put("meta", new JSONObject());
        new File(root, key).mkdirs();
        items.put(key, st);
      }
      // Done or active items are left unchanged. A failed, paused or waiting item is requeued with
      // the new URLs, and its error is cleared.
      if (st.optString("state").matches("done|downloading")) return;
      st.put("manifest", manifest).put("thumbnail", thumb).put("state", "queued").remove("error");
      save(key, st);
    }
  }

  /**
   * Only one caller gets true until next(), or runQueue on a JSON error, releases the claim. The
   * winner then runs runQueue.
   */
  synchronized boolean claim() {
    if (claimed) return false;
    stop = false;
    return claimed = true;
  }

  /**
   * stopAll does not release the claim itself. The running worker releases it when next() sees
   * stop.
   */
  synchronized void stopAll() { stop = true; }

  void runQueue() {
    try {
      for (String key; (key = next()) != null; ) {
        JSONObject st;
        synchronized (this) { st = items.get(key); }
        try {
          // download holds the lock only around state changes, so pause, list and the other
          // synchronized methods can run during transfers.
          download(key, st);
        } catch (Exception e) {
          synchronized (this) {
            // Only this attempt's outcome is recorded. If the item was removed, replaced, paused
            // or set waiting meanwhile, its state is left as that change set it. After a stop it
            // returns to queued rather than failed.
            if (items.get(key) == st && st.getString("state").equals("downloading")) {
              st.put("state", stop ? "queued" : "failed");
              if (!stop) st.put("error", e instanceof IOException ? "下载失败，请检查网络或存储空间后重试" : e.getMessage());
              save(key, st);
            }
          }
        }
        synchronized (this) { runKey = null; }
      }
    } catch (JSONException e) {
      // A JSONException ends the loop and releases the claim, so another worker can start later.
      synchronized (this) { claimed = false; }
    }
  }

  /** Starts the next queued or waiting item and returns its key; none left, a stop or no Wi-Fi frees the claim. */
  private synchronized String next() throws JSONException {
    String key = null;
    for (Map.Entry<String, JSONObject> e : items.entrySet()) {
      // items keeps insertion order, so the earliest queued or waiting item is taken first.
      if (e.getValue().getString("state").matches("queued|waiting")) {
        key = e.getKey();
        break;
      }
    }
    if (key == null || stop || !wifiOk()) {
      // Without Wi-Fi, the item found is marked waiting. After a stop, it keeps its current state.
      if (key != null && !stop) save(key, items.get(key).put("state", "waiting"));
      claimed = false;
      return null;
    }
    // The counters restart at zero because fetchFile counts every file already on disk again.
    save(key, items.get(key).put("state", "downloading").put("bytes", 0).put("segmentsDone", 0));
    rate = new OfflineTransferRate(System.nanoTime());
    return runKey = key;
  }

  private void download(String key, JSONObject st) throws Exception {
    File dir = new File(root, key);
    URL base;
    String thumb;
    synchronized (this) {
      base = new URL(st.getString("manifest"));
      thumb = st.getString("thumbnail");
    }
    ByteArrayOutputStream raw = new ByteArrayOutputStream();
    fetch(base, raw, key, st);
    String text = raw.toString("UTF-8");
    // Text that does not start with #EXTM3U is rejected, and so is a master playlist containing
    // EXT-X-STREAM-INF.
    if (!text.startsWith("#EXTM3U") || text.contains("#EXT-X-STREAM-INF")) throw new Exception("不是有效的 HLS 媒体播放列表");
    Map<String, String> names = new LinkedHashMap<>();
    Set<String> segments = new HashSet<>();
    StringBuilder out = new StringBuilder();
    // Each line is trimmed. Key and map URIs are replaced in place, every other non-comment line
    // is a segment replaced by its local name, and other tags pass through unchanged. For example,
    // seg1.ts becomes r0.ts when it is the first new URI.
    for (String line : text.split("\r?\n")) {
      String t = line.trim();
      Matcher m = URI_ATTR.matcher(t);
      if ((t.startsWith("#EXT-X-KEY") || t.startsWith("#EXT-X-MAP")) && m.find()) {
        t = t.substring(0, m.start(1)) + local(names, base, m.group(1)) + t.substring(m.end(1));
      } else if (!t.isEmpty() && !t.startsWith("#")) {
        segments.add(t = local(names, base, t));
      }
      out.append(t).append('\n');
    }
    // live() runs first, so a paused or removed item stops before its file list and playlist are
    // written.
    synchronized (this) {
      live(key, st);
      st.put("segments", segments.size()).put("files", new JSONArray(names.values()));
      save(key, st);
      write(new File(dir, "index.m3u8"), out.toString().getBytes(StandardCharsets.UTF_8));
    }
    // names keeps first-seen order, so files download in playlist order. Only segments advance
    // segmentsDone, not keys or init maps.
    for (Map.Entry<String, String> e : names.entrySet()) {
      fetchFile(new URL(e.getKey()), new File(dir, e.getValue()), key, st);
      if (segments.contains(e.getValue())) {
        synchronized (this) { save(key, st.put("segmentsDone", st.getInt("segmentsDone") + 1)); }
      }
    }
    if (!thumb.isEmpty()) fetchFile(new URL(thumb), new File(dir, "thumb"), key, st);
    synchronized (this) {
      live(key, st);
      // live() is checked once more, so a pause or removal during the last file is not overwritten
      // by done.
      save(key, st.put("state", "done"));
    }
  }

  /** Downloads to name.part and renames it when complete; a file already there is kept. */
  private void fetchFile(URL url, File file, String key, JSONObject st) throws Exception {
    // A finished file is reused and its size is added to bytes, so a resumed item skips it while
    // its counters rebuild.
    if (file.isFile()) {
      synchronized (this) { st.put("bytes", st.getLong("bytes") + file.length()); }
      return;
    }
    File part = new File(file.getPath() + ".part");
    OutputStream out;
    synchronized (this) {
      live(key, st);
      // The .part file is opened under the lock right after live(), so nothing is created for an
      // item removed in the meantime.
      out = new FileOutputStream(part);
    }
    try (OutputStream o = out) {
      fetch(url, o, key, st);
    }
    synchronized (this) {
      live(key, st);
      // The rename also happens under the lock after live(), so remove() cannot delete the folder
      // between the check and the rename.
      if (!part.renameTo(file)) throw new Exception("写入缓存文件失败");
    }
  }

  private void fetch(URL url, OutputStream out, String key, JSONObject st) throws Exception {
    HttpURLConnection c = (HttpURLConnection) url.openConnection();
    c.setConnectTimeout(15000);
    c.setReadTimeout(30000);
    try {
      int code = c.getResponseCode();
      // Any status outside 200 to 299 fails. For example, 304 / 100 is 3.
      if (code / 100 != 2) throw new Exception("下载失败（HTTP " + code + "）");
      try (InputStream in = c.getInputStream()) {
        byte[] b = new byte[65536];
        // Each read of up to 64 KiB checks live() before it is written, so a pause or stop ends
        // the transfer within one chunk.
        for (int n; (n = in.read(b)) > 0; ) {
          synchronized (this) {
            live(key, st);
            st.put("bytes", st.getLong("bytes") + n);
            rate.add(n, System.nanoTime());
          }
          out.write(b, 0, n);
        }
      }
    } finally {
      c.disconnect();
    }
  }

  /** Throws once the item was paused or removed, a stop was asked, or Wi-Fi is needed (the item waits). */
  private void live(String key, JSONObject st) throws Exception {
    // The identity check also catches an item that was removed and enqueued again, because enqueue
    // creates a new JSONObject for it.
    if (stop || items.get(key) != st || !st.getString("state").equals("downloading")) throw new IOException("已停止");
    if (!wifiOk()) {
      // next() picks waiting items again only once wifiOk() is true.
      save(key, st.put("state", "waiting"));
      throw new IOException("等待 Wi-Fi");
    }
  }

  private static String local(Map<String, String> names, URL base, String uri) throws Exception {
    // Relative URIs resolve against the playlist URL. A result that is not http or https fails the
    // whole download.
    String abs = new URL(base, uri).toString();
    if (!web(abs)) throw new Exception("播放列表含无效地址");
    String name = names.get(abs);
    if (name == null) {
      String path = new URL(abs).getPath();
      int dot = path.lastIndexOf('.');
      // The extension is kept only if the last dot comes after the last slash and is 1 to 5
      // letters or digits. With three names already, /a/b.ts gives r3.ts, while /a.b/c gives r3.
      String ext = dot > path.lastIndexOf('/') ? path.substring(dot) : "";
      name = "r" + names.size() + (ext.matches("\\.[A-Za-z0-9]{1,5}") ? ext : "");
      names.put(abs, name);
    }
    return name;
  }

  synchronized void pause(String uid, long videoId) throws Exception {
    String key = key(uid, videoId);
    JSONObject st = find(key);
    // Pausing a downloading item makes the worker's next live() throw. runQueue then leaves it
    // paused, because the state is no longer downloading.
    if (!st.getString("state").equals("done")) save(key, st.put("state", "paused"));
  }

  synchronized void resume(String uid, long videoId) throws Exception {
    String key = key(uid, videoId);
    JSONObject st = find(key);
    // resume only marks the item queued and does not start a worker.
    if (st.getString("state").matches("done|downloading")) return;
    st.put("state", "queued").remove("error");
    save(key, st);
  }

  synchronized void remove(String uid, long videoId) throws Exception {
    String key = key(uid, videoId);
    find(key);
    // Removing the entry from items first makes live() and save() treat the item as gone. Only
    // files directly inside the folder are deleted before the folder itself.
    items.remove(key);
    File dir = new File(root, key);
    for (File f : list(dir)) f.delete();
    dir.delete();
  }

  synchronized JSONObject list(String uid) throws JSONException {
    JSONArray out = new JSONArray();
    String prefix = folder(uid) + "/";
    long now = System.nanoTime();
    for (Map.Entry<String, JSONObject> e : items.entrySet()) {
      if (!e.getKey().startsWith(prefix)) continue;
      JSONObject st = e.getValue(), o = merge(new JSONObject(), st.getJSONObject("meta"));
      long bytes = st.getLong("bytes");
      int segments = st.getInt("segments"), done = st.getInt("segmentsDone");
      boolean running = e.getKey().equals(runKey);
      // Remaining bytes scale the bytes so far by the segment ratio. For example, 30 MB after 3 of
      // 10 segments gives 30 * 10 / 3 - 30 = 70 MB. The value is -1 until a segment is done.
      long left = done > 0 ? bytes * segments / done - bytes : -1;
      o.put("videoId", st.getLong("videoId")).put("state", st.getString("state")).put("bytes", bytes)
        .put("segments", segments).put("segmentsDone", done)
        .put("speed", running ? rate.bytesPerSecond(now) : 0)
        .put("remaining", running && left >= 0 ? rate.remainingSeconds(left, now) : -1);
      if (st.has("error")) o.put("error", st.getString("error"));
      out.put(o);
    }
    // wifiOnly defaults to true when it was never set, matching wifiOk().
    return new JSONObject().put("items", out).put("wifiOnly", prefs.getBoolean("wifiOnly", true));
  }

  synchronized void metadata(String uid, JSONArray list) throws Exception {
    if (list == null) throw new Exception("缓存信息无效");
    for (int i = 0; i < list.length(); i++) {
      JSONObject in = list.optJSONObject(i);
      // Entries without a valid videoId, or not in the store, are skipped. merge copies every
      // other field into meta.
      long id = in == null ? 0 : videoId(in.opt("videoId"));
      String key = key(uid, id);
      JSONObject st = items.get(key);
      if (st == null) continue;
      merge(st.getJSONObject("meta"), in);
      save(key, st);
    }
  }

  /**
   * Both go through file(), so only resources recorded for the item can be read, and readFile
   * fails until the file exists.
   */
  byte[] thumbnail(String uid, long videoId) throws Exception { return readFile(file(uid, videoId, null)); }

  byte[] read(String uid, long videoId, String resource) throws Exception { return readFile(file(uid, videoId, resource)); }

  /** The thumbnail (null), the rewritten playlist ("manifest") or a local name it lists. */
  private synchronized File file(String uid, long videoId, String resource) throws Exception {
    // A null resource maps to thumb and "manifest" maps to index.m3u8. Anything else must exactly
    // match an entry in files, such as "r0.ts".
    String key = key(uid, videoId), name = resource == null ? "thumb" : resource.equals("manifest") ? "index.m3u8" : null;
    JSONArray files = find(key).optJSONArray("files");
    for (int i = 0; name == null && files != null && i < files.length(); i++) {
      if (files.getString(i).equals(resource)) name = resource;
    }
    if (name == null) throw new Exception("该视频没有这个缓存资源");
    return new File(root, key + "/" + name);
  }

  void wifiOnly(boolean on) { prefs.edit().putBoolean("wifiOnly", on).apply(); }

  private boolean wifiOk() {
    if (!prefs.getBoolean("wifiOnly", true)) return true;
    // getActiveNetworkInfo returns null with no active network, which counts as no Wi-Fi.
    NetworkInfo n = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    return n != null && n.getType() == ConnectivityManager.TYPE_WIFI;
  }

  private JSONObject find(String key) throws Exception {
    JSONObject st = items.get(key);
    if (st == null) throw new Exception("没有找到这个缓存视频");
    return st;
  }

  /** Writes the state of a video still in the store. */
  private void save(String key, JSONObject st) {
    if (items.get(key) != st) return;
    try {
      // Writing a temporary file and then renaming it keeps state.json from being left
      // half-written.
      File tmp = new File(root, key + "/state.json.tmp");
      write(tmp, st.toString().getBytes(StandardCharsets.UTF_8));
      tmp.renameTo(new File(root, key + "/state.json"));
    } catch (IOException ignored) {
      // Memory stays right; the next change writes the file again.
    }
  }

  private static String key(String uid, long videoId) { return folder(uid) + "/" + videoId; }

  private static String folder(String uid) {
    // URL-safe Base64 without padding or line breaks turns any uid into a single folder name.
    // list(uid) matches entries by this prefix.
    return Base64.encodeToString(uid.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
  }

  private static long videoId(Object raw) {
    if (!(raw instanceof Integer || raw instanceof Long)) return 0;
    long id = ((Number) raw).longValue();
    // The upper bound is 2^53 - 1, the largest integer a JavaScript number holds exactly. Doubles
    // fail the instanceof test and give 0.
    return id > 0 && id <= 9_007_199_254_740_991L ? id : 0;
  }

  private static boolean web(String url) {
    try {
      String p = new URL(url).getProtocol();
      return p.equals("http") || p.equals("https");
    } catch (IOException e) {
      return false;
    }
  }

  private static JSONObject merge(JSONObject to, JSONObject from) throws JSONException {
    for (Iterator<String> k = from.keys(); k.hasNext(); ) {
      String n = k.next();
      // videoId is skipped, so metadata cannot change an item's identity, and list() takes videoId
      // from the state.
      if (!n.equals("videoId")) to.put(n, from.get(n));
    }
    return to;
  }

  private static File[] list(File dir) {
    File[] files = dir.listFiles();
    // listFiles returns null for a missing folder or an I/O error. The empty array lets the
    // callers' loops run zero times.
    return files == null ? new File[0] : files;
  }

  private static void write(File file, byte[] data) throws IOException {
    try (OutputStream out = new FileOutputStream(file)) {
      out.write(data);
    }
  }

  private static byte[] readFile(File file) throws Exception {
    if (!file.isFile()) throw new Exception("缓存文件不存在或尚未下载完成");
    try (InputStream in = new FileInputStream(file)) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] b = new byte[65536];
      for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
      return out.toByteArray();
    }
  }
}
