// Stand-in for a Play app-update provider: the application Context of the one it is given.
package com.google.android.play.core.appupdate;

import android.content.Context;

import ee.talteza.capacitor_updater.MultiHolder;

import javax.inject.Provider;

public class ApplicationContextProvider implements Provider {
    private final Provider context;

    public ApplicationContextProvider(int kind, MultiHolder holder, Provider context) {
        this.context = context;
    }

    @Override
    public Object get() {
        return ((Context) context.get()).getApplicationContext();
    }
}
