// Stand-in for the updater's shake menu: its plugin, activity, open-dialog flag and logger.
package ee.talteza.capacitor_updater;

import android.app.AlertDialog;

import com.getcapacitor.BridgeActivity;

public class ShakeMenu {
    public final CapacitorUpdaterPlugin plugin;
    public final BridgeActivity activity;
    public boolean dialogOpen;
    public final Logger logger = new Logger();

    public ShakeMenu(CapacitorUpdaterPlugin plugin, BridgeActivity activity) {
        this.plugin = plugin;
        this.activity = activity;
    }

    public void showError(String message) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("OK", null).show();
    }

    public int dpToPx(int dp) {
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }
}
