/*
 * Dismiss callback that resets showing state. Kinds 0 to 4 clear an UpdateDialog's showing flag.
 * Any other kind clears an AppUpdateFlow's dialogShowing flag and drops its dialog reference.
 */
package ee.talteza.capacitor_updater;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final Object target;

    public final int kind;

    /**
     * The target's type must match the kind, since onDismiss casts it without checking.
     */
    public DialogDismissListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0: {
                ((UpdateDialog)this.target).showing = false;
                break;
            }
            case 1: {
                ((UpdateDialog)this.target).showing = false;
                break;
            }
            case 2: {
                ((UpdateDialog)this.target).showing = false;
                break;
            }
            case 3: {
                ((UpdateDialog)this.target).showing = false;
                break;
            }
            case 4: {
                ((UpdateDialog)this.target).showing = false;
                break;
            }
            default: {
                final AppUpdateFlow flow = (AppUpdateFlow)this.target;
                flow.dialogShowing = false;
                // Both fields are cleared together, so after a dismiss the flow reports no dialog
                // showing and holds no dialog.
                flow.dialog = null;
                break;
            }
        }
    }
}
