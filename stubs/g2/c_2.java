// Stand-in for a Play app-update provider: the application Context of the one it is given.
package g2;

import android.content.Context;

import ee.talteza.capacitor_updater.MultiHolder;

public class c_2 implements w3.c_2 {
    private final w3.c_2 context;

    public c_2(int kind, MultiHolder holder, w3.c_2 context) {
        this.context = context;
    }

    @Override
    public Object k() {
        return ((Context) context.k()).getApplicationContext();
    }
}
