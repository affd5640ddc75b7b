// Stand-in for a Play app-update provider: kind 0 the package name, any other the Context.
package v3;

import android.content.Context;

import ee.talteza.capacitor_updater.MultiHolder;

public class e_2 implements w3.c_2 {
    private final MultiHolder holder;
    private final int kind;

    public e_2(MultiHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public Object k() {
        Context context = (Context) holder.k();
        return kind == 0 ? context.getPackageName() : context;
    }
}
