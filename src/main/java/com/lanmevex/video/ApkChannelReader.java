/*
 * Locates the ZIP end record near the file's end, follows its central-directory offset back to the
 * signing block footer, checks that the block's two size fields agree, then walks the block's
 * length-prefixed ID/value pairs looking for one entry. Every structural mismatch ends in an empty
 * result. I/O errors such as a missing file or a short read still throw.
 */
package com.lanmevex.video;

import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Pattern;

// 从 APK V2/V3 签名块读取渠道号：仅接受 "EVP1:" 前缀 ID；其余值 fail-closed 返回空串
public final class ApkChannelReader {
  /**
   * Accepts "u_" plus 1 to 61 letters, digits, '_' or '-'; four digits; or 4 or 8 characters from
   * a set without I, O, 0 and 1.
   */
  private static final Pattern CHANNEL_ID = Pattern.compile(
    "(?:u_[A-Za-z0-9_-]{1,61}|[0-9]{4}|[ABCDEFGHJKLMNPQRSTUVWXYZ23456789]{4}|[ABCDEFGHJKLMNPQRSTUVWXYZ23456789]{8})"
  );

  public static String read(String apkPath) throws Exception {
    try (RandomAccessFile raf = new RandomAccessFile(apkPath, "r")) {
      long length = raf.length();
      // The search covers at most the 22-byte record plus the largest comment a 16-bit length
      // allows.
      long minimum = Math.max(0, length - 65557);
      long eocd = -1;
      // 从文件尾向前查找 ZIP 中央目录结束记录 (EOCD)
      for (long offset = length - 22; offset >= minimum; offset--) {
        raf.seek(offset);
        if (u32(raf) == 101010256L) {
          raf.seek(offset + 20);
          int commentLength = Short.reverseBytes(raf.readShort()) & 0xffff;
          // A match counts only if its comment ends exactly at end of file, so signature bytes
          // inside a comment are skipped.
          if (offset + 22 + commentLength == length) {
            eocd = offset;
            break;
          }
        }
      }
      if (eocd < 0) return "";

      raf.seek(eocd + 16);
      long central = u32(raf);
      // Below 32 there is no room for the 24-byte footer and the leading size field.
      if (central < 32 || central >= eocd) return "";

      raf.seek(central - 24);
      long size = u64(raf);
      byte[] magic = new byte[16];
      raf.readFully(magic);
      if (!Arrays.equals(magic, "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII))) return "";

      long blockStart = central - size;
      if (size < 24 || size > 16L * 1024 * 1024 || blockStart - 8 < 0) return "";
      raf.seek(blockStart - 8);
      if (u64(raf) != size) return "";

      long pairStart = blockStart;
      long blockEnd = central - 24;
      while (pairStart < blockEnd) {
        if (pairStart + 8 > blockEnd) return "";
        raf.seek(pairStart);
        long pairSize = u64(raf);
        // A pair needs at least 4 bytes for its ID and must fit before the footer.
        if (pairSize < 4 || pairSize > blockEnd - pairStart - 8) return "";
        // The first pair with this ID decides the result. Its payload is at most 251 bytes.
        if (u32(raf) == 1163284562L && pairSize < 256) {
          byte[] payload = new byte[(int) pairSize - 4];
          raf.readFully(payload);
          String value = new String(payload, StandardCharsets.US_ASCII);
          if (!value.startsWith("EVP1:")) return "";
          String channel = value.substring(5);
          return CHANNEL_ID.matcher(channel).matches() ? channel : "";
        }
        pairStart += pairSize + 8;
      }
      return "";
    }
  }

  /**
   * ZIP fields are little-endian, while RandomAccessFile reads big-endian, hence the byte reversal
   * and the unsigned mask.
   */
  private static long u32(RandomAccessFile raf) throws Exception {
    return Integer.reverseBytes(raf.readInt()) & 0xffffffffL;
  }

  private static long u64(RandomAccessFile raf) throws Exception {
    return Long.reverseBytes(raf.readLong());
  }
}
