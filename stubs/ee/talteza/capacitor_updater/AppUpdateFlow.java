// Stand-in for the updater's in-app update flow.
package ee.talteza.capacitor_updater;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import android.app.AlertDialog;

public class AppUpdateFlow {
    public final MultiHolder pluginHolder;
    public boolean dialogShowing;
    public AlertDialog dialog;

    public AppUpdateFlow(MultiHolder pluginHolder) {
        this.pluginHolder = pluginHolder;
    }

    public void startUpdate(AppUpdateInfo info) {
        CapacitorUpdaterPlugin.getAppUpdateManager((CapacitorUpdaterPlugin) pluginHolder.target).start(info);
    }
}
