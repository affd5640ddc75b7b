package ee.talteza.capacitor_updater;

import android.content.DialogInterface;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final Object owner;

    public final UpdateDialog target;

    public final int kind;

    /**
     * Kind 0 expects a DispatchRunnable as owner and runs it after dismissing. Any other kind
     * expects a boolean[] whose first slot is set to true before dismissing, so the caller can read
     * it afterwards.
     */
    public DialogActionListener(final UpdateDialog target, final Object owner, final int n) {
        this.kind = n;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        switch (this.kind) {
            case 0: {
                final com.getcapacitor.DispatchRunnable action = (com.getcapacitor.DispatchRunnable)owner;
                dialogInterface.dismiss();
                this.target.showing = false;
                action.run();
                break;
            }
            default: {
                final boolean[] handled = (boolean[])owner;
                final UpdateDialog dialog = this.target;
                handled[0] = true;
                dialogInterface.dismiss();
                dialog.showing = false;
                break;
            }
        }
    }
}
