// Stand-in for a Play Tasks success or failure listener entry.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public class ResultListenerEntry extends tasks.ListenerEntry {
    public ResultListenerEntry(Executor executor, OnSuccessListener listener) {
        super(2, executor, listener);
    }

    public ResultListenerEntry(Executor executor, OnFailureListener listener) {
        super(1, executor, listener);
    }
}
