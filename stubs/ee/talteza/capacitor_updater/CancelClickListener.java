// Stand-in for the updater's shake-menu cancel button listener.
package ee.talteza.capacitor_updater;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    private final ShakeMenu menu;

    public CancelClickListener(int kind, ShakeMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        menu.dialogOpen = false;
    }
}
