/*
 * Runs ShakeMenu's runnables directly against a live BridgeActivity under Robolectric.
 * ActionRunnable covers the preview-session actions, and DispatchRunnable covers both the channel
 * picker built from a loaded result and applying a bundle. open marks the menu's dialog as open
 * and shows a loading dialog, so each check can confirm that the runnable closed it and cleared
 * the flag. shown reads the newest alert's message.
 */
package ee.talteza.capacitor_updater;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.*;
import com.getcapacitor.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShakeMenuTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own activity, plugin and menu.
     */
    private final BridgeActivity activity = Robolectric.buildActivity(BridgeActivity.class).setup().get();
    private final CapacitorUpdaterPlugin plugin = new CapacitorUpdaterPlugin();
    private final ShakeMenu menu = new ShakeMenu(plugin, activity);

    private AlertDialog open() {
        menu.dialogOpen = true;
        return new AlertDialog.Builder(activity).setMessage("loading").show();
    }

    private String shown() {
        // String.valueOf turns a missing message into "null" instead of throwing.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void previewActionsReportAndHandBackTheDialog() {
        plugin.previewSession = true;
        AlertDialog dialog = open();
        // Action 0 is expected to end the preview session, dismiss the dialog and clear
        // dialogOpen.
        new ActionRunnable(menu, new ShakeMenuAction(0, menu), "failed", "error: ", dialog).run();
        assertFalse(plugin.previewSession || dialog.isShowing() || menu.dialogOpen);
        dialog = open();
        // With the unchanged plugin, action 1 is expected to show the third argument and still
        // dismiss the loading dialog.
        new ActionRunnable(menu, new ShakeMenuAction(1, menu), "no preview", "error: ", dialog).run();
        assertEquals("no preview", shown());
        assertFalse(dialog.isShowing());
        CapacitorUpdaterPlugin broken = new CapacitorUpdaterPlugin() {
            @Override
            public boolean reloadPreviewSessionFromShakeMenu() {
                throw new IllegalStateException("boom");
            }
        };
        ShakeMenu brokenMenu = new ShakeMenu(broken, activity);
        dialog = open();
        // When the reload throws, the fourth argument is put before the exception's message.
        new ActionRunnable(brokenMenu, new ShakeMenuAction(1, brokenMenu), "no preview", "error: ", dialog).run();
        assertEquals("error: boom", shown());
        assertFalse(dialog.isShowing());
    }

    private void channels(String key, Object value, Object... more) {
        HashMap<String, Object> result = new HashMap<>(Map.of(key, value));
        // An optional second key and value go into the same result.
        if (more.length > 0) {
            result.put((String) more[0], more[1]);
        }
        AlertDialog loading = open();
        // The loading dialog is expected to close whatever the result holds.
        new DispatchRunnable(menu, loading, new boolean[] {false}, result, 5).run();
        assertFalse(loading.isShowing());
    }

    @Test
    public void channelPickerShowsErrorsFiltersAndPicks() {
        channels("error", "e1", "message", "timeout");
        assertEquals("Failed to load channels: timeout", shown());
        // Neither an empty map nor a plain string yields a channel name, so the list counts as
        // empty.
        channels("channels", List.of(Map.of(), "x"));
        assertEquals("No channels available for self-assignment", shown());
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            list.add(Map.of("name", "beta" + i));
        }
        channels("channels", list);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout layout = (LinearLayout) shadowOf(picker).getView();
        ListView names = (ListView) layout.getChildAt(1);
        // Only 5 of the 12 names are listed at first, yet the filter searches them all. "TA1"
        // matches beta1, beta10, beta11 and beta12 regardless of case, and three of these lie
        // beyond the first five.
        assertEquals(5, names.getCount());
        ((EditText) layout.getChildAt(0)).setText("TA1");
        assertEquals(4, names.getCount());
        assertEquals("beta12", names.getItemAtPosition(3));
        // Position 2 of the filtered list is beta11.
        names.performItemClick(null, 2, 2);
        assertEquals("beta11", plugin.channel);
        // Closing is checked only after queued main-thread work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picker.isShowing() || menu.dialogOpen);
    }

    @Test
    public void applyBundleServesItsFolderAndReloads() {
        Bridge bridge = activity.getBridge();
        BundleStore updater = new BundleStore(activity);
        // The builtin id is served from the app's assets, and any other id from versions/<id>
        // under the files folder.
        new DispatchRunnable(menu, bridge, updater, new BundleInfo("builtin")).run();
        assertEquals("file:///android_asset/public/index.html", bridge.appUrl);
        new DispatchRunnable(menu, bridge, updater, new BundleInfo("v2")).run();
        assertEquals("file://" + activity.getFilesDir() + "/versions/v2/index.html", bridge.appUrl);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(bridge.appUrl, shadowOf(bridge.webView).getLastLoadedUrl());
        // Each apply is expected to reload the WebView once, two reloads in all, and the last load
        // uses the final appUrl.
        assertEquals(2, shadowOf(bridge.webView).getReloadInvocations());
    }
}
