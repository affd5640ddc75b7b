/*
 * Validates the videoId argument used by the offline-cache methods.
 */
package com.lanmevex.video;

import com.getcapacitor.PluginCall;

final class OfflineArguments {
  private OfflineArguments() {}

  public static long videoId(PluginCall call) {
    Object raw = call.data.opt("videoId");
    if (raw instanceof Integer || raw instanceof Long) {
      long id = ((Number) raw).longValue();
      // 9,007,199,254,740,991 is 2^53 − 1, the largest integer a JavaScript number holds exactly.
      // A Double such as 5.0 fails the type check.
      if (id > 0 && id <= 9_007_199_254_740_991L) return id;
    }
    throw new IllegalArgumentException("视频编号无效，请返回缓存列表重试");
  }
}
