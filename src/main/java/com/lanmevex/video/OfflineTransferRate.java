/*
 * Estimates download speed and remaining time from nanosecond timestamps supplied by the caller.
 * add accumulates bytes and folds them into a smoothed rate at most once per half second. Readers
 * report zero speed after more than three seconds without bytes.
 */
package com.lanmevex.video;

final class OfflineTransferRate {
  private final long started;
  private long sampledAt;
  private long pendingBytes;
  private long lastByteAt;
  private double speed;

  public OfflineTransferRate(long now) {
    started = now;
    sampledAt = now;
  }

  public void add(int bytes, long now) {
    if (bytes <= 0) return;
    pendingBytes += bytes;
    lastByteAt = now;
    long elapsed = now - sampledAt;
    if (elapsed < 500_000_000L) return;
    double instant = (double) pendingBytes * 1_000_000_000d / elapsed;
    // Each new sample weighs 35% against 65% of the old rate. For example, 1,000,000 bytes over
    // 0.5 s gives 2,000,000 B/s, and with a previous 1,000,000 B/s the result is 1,350,000.
    speed = speed == 0 ? instant : speed * 0.65 + instant * 0.35;
    pendingBytes = 0;
    sampledAt = now;
  }

  public long bytesPerSecond(long now) {
    if (waiting(now)) return 0;
    return Math.max(0, Math.round(speed));
  }

  public long remainingSeconds(long bytesRemaining, long now) {
    long bps = bytesPerSecond(now);
    if (bps <= 0) return -1;
    // -1 means unknown; otherwise the result is at least 1. For example, 2,500,000 bytes at
    // 1,000,000 B/s gives ceil(2.5) = 3.
    return Math.max(1, (long) Math.ceil((double) Math.max(0, bytesRemaining) / bps));
  }

  public boolean waiting(long now) {
    // Before the first byte arrives, the wait counts from construction.
    long reference = lastByteAt == 0 ? started : lastByteAt;
    return now - reference > 3_000_000_000L;
  }
}
