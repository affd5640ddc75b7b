/*
 * Dialog button handler whose kind picks the action. Kinds 0 to 4 all dismiss the dialog and clear
 * the UpdateDialog's showing flag. Any other kind treats the target as an AppUpdateFlow and either
 * starts the update from cached info or asks the app update manager for fresh info. The fresh-info
 * path passes the task's success and failure outcomes to DownloadResultListener objects built for
 * the same flow.
 */
package ee.talteza.capacitor_updater;

import android.content.DialogInterface;

import com.google.android.gms.tasks.MainThreadExecutor;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.ResultListenerEntry;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateInfo;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final Object target;

    public final int kind;

    /**
     * The target must match the kind, because onClick casts it without checking: an UpdateDialog
     * for kinds 0 to 4, an AppUpdateFlow for every other kind.
     */
    public DialogClickListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        switch (this.kind) {
            case 0: {
                // Kinds 0 to 4 run identical code; showing is cleared right after the dismiss
                // call.
                UpdateDialog updateDialog = (UpdateDialog)this.target;
                dialogInterface.dismiss();
                updateDialog.showing = false;
                break;
            }
            case 1: {
                UpdateDialog updateDialog = (UpdateDialog)this.target;
                dialogInterface.dismiss();
                updateDialog.showing = false;
                break;
            }
            case 2: {
                UpdateDialog updateDialog = (UpdateDialog)this.target;
                dialogInterface.dismiss();
                updateDialog.showing = false;
                break;
            }
            case 3: {
                UpdateDialog updateDialog = (UpdateDialog)this.target;
                dialogInterface.dismiss();
                updateDialog.showing = false;
                break;
            }
            case 4: {
                UpdateDialog updateDialog = (UpdateDialog)this.target;
                dialogInterface.dismiss();
                updateDialog.showing = false;
                break;
            }
            default: {
                final AppUpdateFlow flow = (AppUpdateFlow)this.target;
                final MultiHolder pluginHolder = flow.pluginHolder;
                // Cached info is read from the plugin held by the flow's pluginHolder, so that
                // holder's target must be a CapacitorUpdaterPlugin.
                final AppUpdateInfo updateInfo = CapacitorUpdaterPlugin.getAppUpdateInfo((CapacitorUpdaterPlugin) pluginHolder.target);
                // The update starts at once only when info exists, its availability is 2 and type 1
                // is allowed. Otherwise fresh info is requested, and two listeners for the flow are
                // queued on the task, with flushIfComplete() called after each one.
                if (updateInfo == null || updateInfo.updateAvailability != 2 || !updateInfo.isUpdateTypeAllowed(1)) {
                    // The request goes through the same plugin's app update manager. Both
                    // listeners use the main-thread executor, so their callbacks are dispatched on
                    // the UI thread.
                    final Task task = CapacitorUpdaterPlugin.getAppUpdateManager((CapacitorUpdaterPlugin) pluginHolder.target).getAppUpdateInfo();
                    final DownloadResultListener downloadResultListener = new DownloadResultListener(flow);
                    final com.getcapacitor.ListenerQueue listenerQueue = task.listenerQueue;
                    final MainThreadExecutor executor = TaskExecutors.MAIN_THREAD;
                    listenerQueue.enqueue(new ResultListenerEntry(executor, (OnSuccessListener)downloadResultListener));
                    task.flushIfComplete();
                    final DownloadResultListener downloadResultListener2 = new DownloadResultListener(flow);
                    listenerQueue.enqueue(new ResultListenerEntry(executor, (OnFailureListener)downloadResultListener2));
                    task.flushIfComplete();
                    break;
                }
                // Reached only with non-null info whose availability is 2 and which allows type 1,
                // so startUpdate gets info it can act on at once.
                flow.startUpdate(updateInfo);
                break;
            }
        }
    }
}
