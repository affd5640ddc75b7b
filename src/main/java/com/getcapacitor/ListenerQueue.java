/*
 * Collects listener entries and later hands each one, in insertion order, to its own executor
 * together with a single TaskResult. enqueue and drain share the deque and the draining flag under
 * lock. drain takes one entry at a time and releases the lock before dispatching it. Kind 0
 * entries always receive the result, kind 1 entries only on failure, and other kinds only on
 * success.
 */
package com.getcapacitor;

import callbacks.ListenerRunnable;
import completion.CompletionRunnable;
import results.TaskResult;
import tasks.ListenerEntry;

import java.util.ArrayDeque;

/**
 * An async FIFO queue that forces deliveries to happen in the order of submission.
 */
public final class ListenerQueue {
    /**
     * The queue is created lazily on the first enqueue. Every access is made while holding lock.
     */
    public Object queue;
    /**
     * draining is true while one thread is inside the drain loop, and it is read and written only
     * under lock.
     */
    public boolean draining;
    public Object lock;

    /**
     * Sets all three fields directly from the arguments. The no-argument constructor is the one
     * that creates a fresh lock object.
     */
    public ListenerQueue(String lock, String queue, boolean draining) {
        this.draining = draining;
        this.lock = lock;
        this.queue = queue;
    }

    public ListenerQueue() {
        // queue stays null until the first enqueue, so drain on a new instance returns without
        // doing anything.
        this.lock = new Object();
    }

    public void enqueue(ListenerEntry listener) {
        synchronized (lock) {
            if (queue == null) {
                queue = new ArrayDeque();
            }
            ((ArrayDeque) queue).add(listener);
        }
    }

    /**
     * Only one caller drains at a time. A concurrent call returns at once, and entries added
     * meanwhile are delivered by the loop already running. draining is cleared only under the lock
     * when the queue is empty, so no entry is left behind.
     */
    public void drain(TaskResult result) {
        synchronized (lock) {
            if (queue == null || draining) {
                return;
            }
            draining = true;
        }
        do {
            ListenerEntry listener;
            synchronized (lock) {
                // Each entry is polled under a separate lock hold, so enqueue can add entries
                // between deliveries.
                listener = (ListenerEntry) ((ArrayDeque) queue).poll();
                if (listener == null) {
                    draining = false;
                    return;
                }
            }
            // The empty blocks acquire the listener's lock before handing it to its executor.
            switch (listener.kind) {
                case 0:
                    synchronized (listener.lock) {
                    }
                    // A polled entry is never put back, so a later drain with another result
                    // reaches only entries enqueued after this one.
                    listener.executor.execute(new CompletionRunnable(listener, result));
                    break;
                case 1:
                    if (!result.isSuccessful()) {
                        synchronized (listener.lock) {
                        }
                        listener.executor.execute(new ListenerRunnable(16, listener, result));
                    }
                    break;
                default:
                    if (result.isSuccessful()) {
                        synchronized (listener.lock) {
                        }
                        listener.executor.execute(new ListenerRunnable(17, listener, result));
                    }
                    break;
            }
        } while (true);
    }

}
