// Stand-in for the updater's app-update info listener (success and failure).
package ee.talteza.capacitor_updater;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;

public class DownloadResultListener implements OnSuccessListener, OnFailureListener {
    private final AppUpdateFlow flow;

    public DownloadResultListener(AppUpdateFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onSuccess(Object result) {
        AppUpdateInfo info = (AppUpdateInfo) result;
        ((CapacitorUpdaterPlugin) flow.pluginHolder.target).appUpdateInfo = info;
        if (info.updateAvailability == 2 && info.isUpdateTypeAllowed(1)) {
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
