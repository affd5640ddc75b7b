package com.lanmevex.video;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import compat.ApiCompat;

/**
 * Foreground service that drains the shared OfflineStore queue on a separate worker thread.
 */
public class OfflineDownloadService extends Service {
  private OfflineStore store;
  private volatile int absorbedStart;

  @Override
  public int onStartCommand(Intent intent, int flags, int requestStart) {
    try {
      NotificationManager nm = getSystemService(NotificationManager.class);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        ApiCompat.prepareChannel();
        nm.createNotificationChannel(ApiCompat.offlineChannel());
      }
      PendingIntent open = PendingIntent.getActivity(
        this, 0, new Intent(this, MainActivity.class),
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
      );
      Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        ? ApiCompat.notificationBuilder(this)
        : new Notification.Builder(this);
      // startForeground runs on every start, as startForegroundService requires, even when a
      // worker is already running.
      startForeground(4108, builder
        .setSmallIcon(android.R.drawable.stat_sys_download)
        .setContentTitle("正在缓存视频")
        .setContentText("在 App 的“我 → 已缓存”中查看进度或暂停")
        .setContentIntent(open)
        .setOngoing(true)
        .build());
      store = OfflineStore.get(this);
      // Only a start for which claim succeeds spawns a worker; other starts only refresh the
      // notification, and the running worker takes their work and their start ID.
      if (store.claim()) {
        new Thread(() -> drainQueue(requestStart), "offline-download").start();
      } else {
        absorbedStart = requestStart;
      }
    } catch (Exception error) {
      if (store != null) store.stopAll();
      stopSelf();
    }
    // Not sticky: after the process is killed the service is not recreated until enqueue or resume
    // starts it again.
    return START_NOT_STICKY;
  }

  private void drainQueue(int requestStart) {
    store.runQueue();
    // This stops the service only if no start arrived after the drain's own and the ones it took;
    // a later start runs its own worker.
    if (stopSelfResult(Math.max(requestStart, absorbedStart))) {
      stopForeground(true);
    }
  }

  @Override
  public void onTimeout(int startId, int fgsType) {
    if (store != null) store.stopAll();
    stopForeground(true);
    stopSelf();
  }

  @Override
  public void onDestroy() {
    if (store != null) store.stopAll();
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
