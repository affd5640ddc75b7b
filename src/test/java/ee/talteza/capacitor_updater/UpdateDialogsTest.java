/*
 * Checks small callbacks and values of the update plugin. Dialog listeners of each kind clear
 * their owner's showing flag and dismiss, and AppUpdateFlow's update button either starts a known
 * update or asks the store first. ArrayOrVersionComparator orders bytes and versions,
 * DelayCondition has equality and a text form, and ResultMapCallback chooses where a result goes.
 * The anonymous dialog only counts dismiss calls, which the first test checks at its end.
 */
package ee.talteza.capacitor_updater;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import com.getcapacitor.*;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogsTest {
    /**
     * Counts dismiss calls over one test, since JUnit makes a fresh instance per test.
     */
    private int dismissed;
    private final DialogInterface dialog = new DialogInterface() {
        public void cancel() {}

        public void dismiss() {
            dismissed++;
        }
    };

    @Test
    public void listenersDismissAndClearFlags() {
        UpdateDialog target = new UpdateDialog();
        // Kinds 0 to 4 are checked against UpdateDialog, while kind 5 belongs to AppUpdateFlow.
        for (int kind = 0; kind <= 4; kind++) {
            target.showing = true;
            new DialogClickListener(kind, target).onClick(dialog, 0);
            assertFalse(target.showing);
            target.showing = true;
            new DialogDismissListener(kind, target).onDismiss(dialog);
            assertFalse(target.showing);
        }
        AppUpdateFlow flow = new AppUpdateFlow(null);
        flow.dialogShowing = true;
        new DialogDismissListener(5, flow).onDismiss(dialog);
        assertFalse(flow.dialogShowing);
        target.showing = true;
        // The runnable gets a null bridge, so the reload is expected to log rather than throw.
        new DialogActionListener(target, new DispatchRunnable(new ShakeMenu(null, null), (Bridge) null, null, null), 0).onClick(dialog, 0);
        assertFalse(target.showing);
        assertEquals("Bridge is null, cannot reload app", ShadowLog.getLogsForTag("CapacitorUpdater").get(0).msg);
        boolean[] handled = {false};
        new DialogActionListener(target, handled, 1).onClick(dialog, 0);
        new SimpleDialogClickListener(0).onClick(dialog, 0);
        new SimpleDialogClickListener(1).onClick(dialog, 0);
        // Nine dismiss calls in all are expected from the listener calls above.
        assertTrue(handled[0] && dismissed == 9);
    }

    @Test
    public void updateButtonStartsKnownUpdateOrAsksTheStore() {
        // getContext is overridden because this plugin has no bridge, and Plugin.getContext reads
        // bridge.activity.
        CapacitorUpdaterPlugin plugin = new CapacitorUpdaterPlugin() {
            @Override
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }
        };
        AppUpdateFlow flow = new AppUpdateFlow(new MultiHolder(0, plugin));
        AppUpdateManager store = CapacitorUpdaterPlugin.getAppUpdateManager(plugin);
        flow.dialogShowing = true;
        new DialogClickListener(5, flow).onClick(dialog, 0);
        // The flag stays set until the store's answer is handled on the main looper, and the
        // fetched info then reports availability 1.
        assertTrue(flow.dialogShowing);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(flow.dialogShowing);
        assertEquals(1, plugin.appUpdateInfo.updateAvailability);
        plugin.appUpdateInfo = new AppUpdateInfo(2, 1);
        new DialogClickListener(5, flow).onClick(dialog, 0);
        // When info is already present, the click is expected to start the update with that same
        // object.
        assertSame(plugin.appUpdateInfo, store.started);
        plugin.appUpdateInfo = new AppUpdateInfo(2, 0);
        // A failing store answer must still clear the flag once the main looper runs.
        store.failure = new Exception("offline");
        flow.dialogShowing = true;
        new DialogClickListener(5, flow).onClick(dialog, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(flow.dialogShowing);
    }

    @Test
    public void valuesAndResultMap() {
        ArrayOrVersionComparator bytes = new ArrayOrVersionComparator(1);
        // Length decides first, so {9} sorts before {0, 0}. Equal lengths are then compared
        // signed, and (byte) 0x80 is -128, which is below 1.
        assertTrue(bytes.compare(new byte[] {9}, new byte[] {0, 0}) < 0);
        assertTrue(bytes.compare(new byte[] {1, (byte) 0x80}, new byte[] {1, 1}) < 0);
        assertEquals(0, bytes.compare(new byte[] {1, 2}, new byte[] {1, 2}));
        VersionEntry newer = new VersionEntry(), older = new VersionEntry();
        newer.put("version", "1.10.0");
        older.put("version", "1.9.2");
        // Versions compare part by part as numbers, so 1.10.0 is newer than 1.9.2, unlike in a
        // plain string comparison.
        assertTrue(new ArrayOrVersionComparator(0).compare(newer, older) > 0);

        DelayCondition a = new DelayCondition(), b = new DelayCondition();
        // Kind 2 prints as kill, and a kind with no name, such as 9, prints as null.
        a.kind = b.kind = 2;
        a.value = b.value = "5";
        assertTrue(a.equals(b) && a.hashCode() == b.hashCode());
        assertEquals("DelayCondition{kind=kill, value='5'}", a.toString());
        b.kind = 9;
        assertNotEquals(a, b);
        assertEquals("DelayCondition{kind=null, value='5'}", b.toString());

        CapacitorUpdaterPlugin plugin = new CapacitorUpdaterPlugin();
        // A real bridge gives the reload a WebView whose reloads can be counted.
        plugin.bridge = Robolectric.buildActivity(BridgeActivity.class).setup().get().getBridge();
        HashMap map = new HashMap();
        // With false the map is kept as lastResult, and with true the WebView reloads once.
        new ResultMapCallback(plugin, null, false).onResult(map);
        assertSame(map, plugin.lastResult);
        new ResultMapCallback(plugin, null, true).onResult(map);
        assertEquals(1, shadowOf(plugin.bridge.webView).getReloadInvocations());
    }
}
