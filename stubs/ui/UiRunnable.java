// Stand-in for the updater's UI runnable that closes a shake-menu dialog.
package ui;

import android.app.AlertDialog;

import ee.talteza.capacitor_updater.j2_2;

public class UiRunnable implements Runnable {
    private final j2_2 menu;
    private final AlertDialog dialog;

    public UiRunnable(int kind, j2_2 menu, AlertDialog dialog) {
        this.menu = menu;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
        menu.e = false;
    }
}
