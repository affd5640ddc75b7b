/*
 * Checks MainActivity's startup, the DeviceId and InstallChannel plugins through PageClient, and
 * ApkChannelReader against hand-built files. apk writes an APK Signing Block with one id-value
 * pair, a central directory and the EOCD pointing at it, and it takes the block's leading size as
 * a parameter so that size mismatches can be tested.
 */
package com.lanmevex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private static final String MAGIC = "APK Sig Block 42";

  /** An APK-like file: a signing block with one channel pair, a central directory and the EOCD. */
  private static String apk(String value, String magic, long leadingSize) throws Exception {
    byte[] payload = value.getBytes(StandardCharsets.US_ASCII);
    int pairs = 12 + payload.length;
    // 32 bytes before the block, 8 for the leading size, the pair, 24 for the trailing size and
    // magic, then 4 bytes of central directory and the 22-byte EOCD.
    ByteBuffer b = ByteBuffer.allocate(32 + 8 + pairs + 24 + 4 + 22).order(ByteOrder.LITTLE_ENDIAN);
    b.position(32);
    b.putLong(leadingSize).putLong(4 + payload.length).putInt(0x45565052).put(payload);
    // The trailing size is always pairs + 24, so only the leading size can disagree; for EVP1:AB23
    // pairs is 21 and both sizes are 45.
    b.putLong(pairs + 24).put(magic.getBytes(StandardCharsets.US_ASCII));
    int central = b.position();
    // Four zero bytes at central form the directory; then the EOCD signature, zeroed counts and
    // size, the offset of central, and an empty comment.
    b.putInt(0).putInt(0x06054b50).putLong(0).putInt(0).putInt(central).putShort((short) 0);
    File file = File.createTempFile("app", ".apk");
    Files.write(file.toPath(), b.array());
    return file.getPath();
  }

  private static String channel(String value, String magic, long leadingSize) throws Exception {
    return ApkChannelReader.read(apk(value, magic, leadingSize));
  }

  @Test
  public void startRegistersEveryPluginAndLoadsThePage() throws Exception {
    PageClient page = new PageClient("1", "", true);
    assertEquals("com.lanmevex.video", page.bridge.activity.getPackageName());
    // The registration order is asserted exactly, not just the set of plugins.
    assertEquals(List.of("ScreenOrientation", "PayBrowser", "DeviceId", "InstallChannel", "SystemAppearance", "OfflineCache"),
      List.copyOf(page.bridge.plugins.keySet()));
    assertEquals("file:///android_asset/public/index.html", shadowOf(page.bridge.webView).getLastLoadedUrl());
    assertFalse(page.call("Unknown", "get", new JSONObject()).getBoolean("success"));
  }

  @Test
  public void deviceIdAnswersThePrefixedAndroidIdOrNull() throws Exception {
    // The Android id comes back with an a_ prefix; a null id gives value null.
    assertEquals("{\"value\":\"a_9774d56d682e549c\"}",
      new PageClient("9774d56d682e549c", "", true).call("DeviceId", "get", new JSONObject()).get("data").toString());
    assertEquals("{\"value\":null}",
      new PageClient(null, "", true).call("DeviceId", "get", new JSONObject()).get("data").toString());
  }

  @Test
  public void installChannelAnswersTheChannelOfTheInstalledApk() throws Exception {
    String apk = apk("EVP1:AB23", MAGIC, 12 + 9 + 24);
    assertEquals("AB23", new PageClient("1", apk, true).call("InstallChannel", "get", new JSONObject())
      .getJSONObject("data").getString("value"));
  }

  @Test
  public void channelReaderRejectsMalformedApksAndValues() throws Exception {
    File plain = File.createTempFile("plain", ".apk");
    Files.write(plain.toPath(), new byte[100]);
    // An all-zero file has no EOCD signature, so the result is empty.
    assertEquals("", ApkChannelReader.read(plain.getPath()));
    // Wrong magic, and a leading size of 44 instead of 45, each yield an empty channel.
    assertEquals("", channel("EVP1:AB23", "APK Sig Block 41", 45));
    assertEquals("", channel("EVP1:AB23", MAGIC, 44));
    // AB23 with a matching size of 40 lacks the EVP1: prefix; the last two blocks have consistent
    // sizes of 45 and 47, so their values alone are refused.
    assertEquals("", channel("AB23", MAGIC, 40));
    assertEquals("", channel("EVP1:AB10", MAGIC, 45));
    assertEquals("", channel("EVP1:1234/x", MAGIC, 47));
  }
}
