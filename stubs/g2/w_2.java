// Stand-in for a Play app-update provider: the manager, from a Context and a package name provider.
package g2;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;

import ee.talteza.capacitor_updater.MultiHolder;

public class w_2 implements w3.c_2 {
    private final w3.c_2 context;
    private final w3.c_2 packageName;

    public w_2(w3.c_2 context, w3.c_2 packageName, MultiHolder holder, int kind) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public Object k() {
        return new AppUpdateManager((Context) context.k(), (String) packageName.k());
    }
}
