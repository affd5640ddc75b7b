// Stand-in for Material's snackbar manager handler callback.
package r3;

import android.os.Handler;
import android.os.Message;

import ee.talteza.capacitor_updater.MultiHolder;

public class d_2 implements Handler.Callback {
    public d_2(MultiHolder manager) {}

    @Override
    public boolean handleMessage(Message message) {
        // Always returns false and ignores the manager, unlike Material's snackbar callback, which
        // handles its timeout message.
        return false;
    }
}
