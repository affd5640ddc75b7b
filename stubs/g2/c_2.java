// Stand-in for a Play app-update provider: the application Context of the one it is given.
package g2;

import android.content.Context;

import ee.talteza.capacitor_updater.MultiHolder;

import javax.inject.Provider;

public class c_2 implements Provider {
    private final Provider context;

    public c_2(int kind, MultiHolder holder, Provider context) {
        this.context = context;
    }

    @Override
    public Object get() {
        return ((Context) context.get()).getApplicationContext();
    }
}
