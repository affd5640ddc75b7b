/*
 * Wraps Android O calls: starting a foreground service, lazily building one low-importance
 * notification channel, and making notification builders tied to that channel's id. offlineChannel
 * returns null until prepareChannel has run.
 */
package compat;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/** API 26+ calls, kept out of their callers. */
@TargetApi(Build.VERSION_CODES.O)
public final class ApiCompat {
  /**
   * Shared by the channel and every builder, so their notifications post to that channel.
   */
  private static final String OFFLINE_CHANNEL = "offline_cache";
  private static NotificationChannel channel;

  private ApiCompat() {}

  public static void startForegroundService(Context context, Intent intent) {
    context.startForegroundService(intent);
  }

  /**
   * Synchronized, so concurrent first calls still build only one channel; later calls keep the
   * first.
   */
  public static synchronized void prepareChannel() {
    if (channel == null) channel = new NotificationChannel(OFFLINE_CHANNEL, "视频缓存", NotificationManager.IMPORTANCE_LOW);
  }

  public static synchronized NotificationChannel offlineChannel() {
    return channel;
  }

  public static Notification.Builder notificationBuilder(Context context) {
    return new Notification.Builder(context, OFFLINE_CHANNEL);
  }
}
