package ee.talteza.capacitor_updater;

import android.content.DialogInterface;

/**
 * Kinds 0–4 expect an UpdateDialog target. Any other kind expects an AppUpdateFlow.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final Object target;

    public final int kind;

    public DialogClickListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // Kinds 0–4 behave the same: dismiss, then clear the showing flag.
        switch (this.kind) {
            case 0: {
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
                final v3.a_2 updateInfo = CapacitorUpdaterPlugin.getAppUpdateInfo((CapacitorUpdaterPlugin) pluginHolder.target);
                // The update starts at once only when info exists, b is 2 and a(1) holds.
                // Otherwise fresh info is requested, and two listeners for the flow are queued on
                // the task, with g() called after each one.
                if (updateInfo == null || updateInfo.b != 2 || !updateInfo.a(1)) {
                    final p5.e_2 task = CapacitorUpdaterPlugin.getAppUpdateManager((CapacitorUpdaterPlugin) pluginHolder.target).b();
                    final DownloadResultListener downloadResultListener = new DownloadResultListener(flow);
                    final com.getcapacitor.ListenerQueue listenerQueue = (com.getcapacitor.ListenerQueue)task.c;
                    final i2.a_2 executor = u2.d_2.a;
                    listenerQueue.enqueue(new u2.e_2(executor, (u2.b_2)downloadResultListener));
                    task.g();
                    final DownloadResultListener downloadResultListener2 = new DownloadResultListener(flow);
                    listenerQueue.enqueue(new u2.e_2(executor, (u2.a_2)downloadResultListener2));
                    task.g();
                    break;
                }
                flow.startUpdate(updateInfo);
                break;
            }
        }
    }
}
