// Stand-in for the updater's shake-menu cancel button listener.
package ee.talteza.capacitor_updater;

import android.content.DialogInterface;

public class q1_2 implements DialogInterface.OnClickListener {
    private final j2_2 menu;

    public q1_2(int kind, j2_2 menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        menu.e = false;
    }
}
