// Stand-in for a Play Tasks task: its result and the listener queue drained once it is complete.
package com.google.android.gms.tasks;

import results.TaskResult;

public class Task extends TaskResult {
    public final com.getcapacitor.ListenerQueue listenerQueue = new com.getcapacitor.ListenerQueue(new String("listeners"), null, false);
    private boolean complete;

    public void complete(Object value, Exception exception) {
        synchronized (this) {
            this.value = value;
            this.exception = exception;
            complete = true;
        }
        flushIfComplete();
    }

    public void flushIfComplete() {
        synchronized (this) {
            if (!complete) {
                return;
            }
        }
        listenerQueue.drain(this);
    }
}
