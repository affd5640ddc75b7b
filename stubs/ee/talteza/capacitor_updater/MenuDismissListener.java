// Stand-in for the updater's shake-menu dismiss listener.
package ee.talteza.capacitor_updater;

import android.content.DialogInterface;

public class MenuDismissListener implements DialogInterface.OnDismissListener {
    private final ShakeMenu menu;

    public MenuDismissListener(int kind, ShakeMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        menu.dialogOpen = false;
    }
}
