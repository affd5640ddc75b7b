// Stand-in for Play Tasks' executors: MAIN_THREAD, the main-thread one.
package com.google.android.gms.tasks;

public class TaskExecutors {
    public static final MainThreadExecutor MAIN_THREAD = new MainThreadExecutor();
}
