// Stand-in for the updater's app-update info listener (success and failure).
package ee.talteza.capacitor_updater;

import android.util.Log;

public class DownloadResultListener implements u2.b_2, u2.a_2 {
    private final AppUpdateFlow flow;

    public DownloadResultListener(AppUpdateFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onSuccess(Object result) {
        v3.a_2 info = (v3.a_2) result;
        ((CapacitorUpdaterPlugin) flow.pluginHolder.target).appUpdateInfo = info;
        if (info.b == 2 && info.a(1)) {
            flow.startUpdate(info);
        } else {
            flow.dialogShowing = false;
        }
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("CapacitorUpdater", "Failed to get app update info", e);
        flow.dialogShowing = false;
    }
}
