/*
 * Dialog click handler with two behaviours. Kind 0 passes the dialog and button index to
 * CapacitorUpdaterPlugin.onDialogButtonClick, and any other kind just dismisses the dialog.
 */
package ee.talteza.capacitor_updater;

import android.content.DialogInterface;

public final class SimpleDialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public SimpleDialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                CapacitorUpdaterPlugin.onDialogButtonClick(dialog, which);
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
