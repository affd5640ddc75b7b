// Stand-in for the updater's shake menu: its plugin, activity, open-dialog flag and logger.
package ee.talteza.capacitor_updater;

import android.app.AlertDialog;

import com.getcapacitor.BridgeActivity;

public class j2_2 {
    public final CapacitorUpdaterPlugin a;
    public final BridgeActivity b;
    public boolean e;
    public final j1_2 f = new j1_2();

    public j2_2(CapacitorUpdaterPlugin plugin, BridgeActivity activity) {
        this.a = plugin;
        this.b = activity;
    }

    public void g(String message) {
        new AlertDialog.Builder(b).setMessage(message).setPositiveButton("OK", null).show();
    }

    public int b(int dp) {
        return Math.round(dp * b.getResources().getDisplayMetrics().density);
    }
}
