// Stand-in for a Play app-update provider: kind 0 the package name, any other the Context.
package com.google.android.play.core.appupdate;

import android.content.Context;

import ee.talteza.capacitor_updater.MultiHolder;

import javax.inject.Provider;

public class ContextOrPackageNameProvider implements Provider {
    private final MultiHolder holder;
    private final int kind;

    public ContextOrPackageNameProvider(MultiHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public Object get() {
        Context context = (Context) holder.get();
        return kind == 0 ? context.getPackageName() : context;
    }
}
