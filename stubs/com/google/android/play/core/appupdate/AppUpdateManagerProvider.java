// Stand-in for a Play app-update provider: the manager, from a Context and a package name provider.
package com.google.android.play.core.appupdate;

import android.content.Context;

import ee.talteza.capacitor_updater.MultiHolder;

import javax.inject.Provider;

public class AppUpdateManagerProvider implements Provider {
    private final Provider context;
    private final Provider packageName;

    public AppUpdateManagerProvider(Provider context, Provider packageName, MultiHolder holder, int kind) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public Object get() {
        return new AppUpdateManager((Context) context.get(), (String) packageName.get());
    }
}
