// Stand-in for a Play app-update provider: the manager, from a Context and a package name provider.
package g2;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;

import ee.talteza.capacitor_updater.MultiHolder;

import javax.inject.Provider;

public class w_2 implements Provider {
    private final Provider context;
    private final Provider packageName;

    public w_2(Provider context, Provider packageName, MultiHolder holder, int kind) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public Object get() {
        return new AppUpdateManager((Context) context.get(), (String) packageName.get());
    }
}
