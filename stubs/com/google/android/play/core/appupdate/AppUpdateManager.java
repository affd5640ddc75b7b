// Stand-in for Play's AppUpdateManager: answers "no update" unless a test sets the info.
package com.google.android.play.core.appupdate;

import android.content.Context;

import com.google.android.gms.tasks.Task;

public class AppUpdateManager {
    public final Context context;
    public final String packageName;
    /** Set only by tests: the info (or the failure) the store answers with. */
    public AppUpdateInfo info;
    public Exception failure;
    public AppUpdateInfo started;

    public AppUpdateManager(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public Task getAppUpdateInfo() {
        Task task = new Task();
        task.complete(failure == null ? (info != null ? info : new AppUpdateInfo(1)) : null, failure);
        return task;
    }

    public void start(AppUpdateInfo update) {
        // Only records the info here, where Play would launch an update flow.
        started = update;
    }
}
