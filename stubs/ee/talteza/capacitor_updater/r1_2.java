// Stand-in for the updater's shake-menu dismiss listener.
package ee.talteza.capacitor_updater;

import android.content.DialogInterface;

public class r1_2 implements DialogInterface.OnDismissListener {
    private final j2_2 menu;

    public r1_2(int kind, j2_2 menu) {
        this.menu = menu;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        menu.e = false;
    }
}
