// Stand-in for the updater's UI runnable that closes a shake-menu dialog.
package ui;

import android.app.AlertDialog;

import ee.talteza.capacitor_updater.ShakeMenu;

public class UiRunnable implements Runnable {
    private final ShakeMenu menu;
    private final AlertDialog dialog;

    public UiRunnable(int kind, ShakeMenu menu, AlertDialog dialog) {
        this.menu = menu;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
        menu.dialogOpen = false;
    }
}
