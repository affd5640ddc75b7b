/*
 * Checks bridge helpers against the bridge of a real BridgeActivity: permission results that store
 * per-permission states and then call or reject the saved call, activity results and file chooser
 * callbacks, a listener queue, and several runnables. Probe records what reaches its methods,
 * pending wires a saved call for the handlers to find, and answers collects what is sent to the
 * page.
 */
package com.getcapacitor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.ValueCallback;
import androidx.lifecycle.MutableLiveData;
import androidx.work.impl.WorkDatabase;
import annotation.PluginRegistration;
import com.getcapacitor.plugin.SystemBars;
import com.google.android.gms.tasks.Task;
import futures.ResultCompleter;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import resultapi.ActivityOutcome;
import work.*;

@RunWith(RobolectricTestRunner.class)
public class CapacitorExtrasTest {
    @PluginRegistration(name = "Probe")
    public static class Probe extends Plugin {
        /**
         * Holds, in order, the call or outcome each method received, so tests can tell which
         * handler ran.
         */
        final List<Object> got = new ArrayList<>();

        void permissions(PluginCall call) {
            got.add(call);
        }

        void activity(PluginCall call, ActivityOutcome outcome) {
            got.add(outcome);
        }
    }

    private final Bridge bridge = Robolectric.buildActivity(BridgeActivity.class).setup().get().getBridge();
    private final List<String> answers = new ArrayList<>();
    private final Probe probe = new Probe();

    /**
     * Points the page listener at answers, attaches probe to the bridge, and saves a call under id
     * while queueing that id for Probe's permission results; each result that must find a pending
     * call needs one call to this first.
     */
    private PluginCall pending(String id) {
        bridge.pageListener = answers::add;
        probe.bridge = bridge;
        probe.handle = new PluginHandle(bridge, Probe.class);
        PluginCall call = new PluginCall(bridge, "Probe", id, "m", new JSObject());
        bridge.savedCalls.put(id, call);
        bridge.savedPermissionCallIds.computeIfAbsent("Probe", k -> new LinkedList<>()).add(id);
        return call;
    }

    @Test
    public void permissionResultsStoreStatesThenInvokeOrReject() throws Exception {
        String internet = "android.permission.INTERNET", notify = "android.permission.POST_NOTIFICATIONS";
        SharedPreferences states = bridge.activity.getSharedPreferences("PluginPermStates", 0);
        states.edit().putString(internet, "denied").apply();
        // Only the notification permission shows a rationale, so its denial stores
        // prompt-with-rationale while the network-state denial stores denied, and the granted
        // INTERNET loses its stored state.
        shadowOf(bridge.activity.getPackageManager()).setShouldShowRequestPermissionRationale(notify, true);
        PluginCall call = pending("c1");
        Map<String, Boolean> results = new HashMap<>(Map.of(internet, true, notify, false, "android.permission.ACCESS_NETWORK_STATE", false));
        ResultHandler callback = new ResultHandler(0, probe, Probe.class.getDeclaredMethod("permissions", PluginCall.class));
        callback.onResult(results);
        assertNull(states.getString(internet, null));
        assertEquals("prompt-with-rationale", states.getString(notify, null));
        assertEquals("denied", states.getString("android.permission.ACCESS_NETWORK_STATE", null));
        // The method runs even though two of the three permissions were denied.
        assertEquals(List.of(call), probe.got);
        pending("c2");
        // Adding a granted CAMERA result makes the second call fail: permissions does not run
        // again and the page gets an error that lists CAMERA.
        results.put("android.permission.CAMERA", true);
        callback.onResult(results);
        assertEquals(1, probe.got.size());
        // The quadruple backslash makes the regex match a literal backslash-n, the JSON escape of
        // a newline in the error message.
        assertTrue(answers.get(0).matches(".*\"success\":false.*xml:\\\\nandroid.permission.CAMERA\\\\n.*"));
    }

    @Test
    public void activityResultAndFileChooser() throws Exception {
        pending("c1");
        ActivityOutcome ok = new ActivityOutcome(-1);
        // Only the outcome is recorded, so got holds exactly ok afterwards.
        new ResultHandler(1, probe, Probe.class.getDeclaredMethod("activity", PluginCall.class, ActivityOutcome.class)).onResult(ok);
        assertEquals(List.of(ok), probe.got);
        Uri uri = Uri.parse("content://file/1");
        List<Uri[]> chosen = new ArrayList<>();
        // Outcome -1 passes the single uri to the chooser callback; outcome 0 passes null, as the
        // two assertions below show.
        new ResultHandler(0, uri, (ValueCallback<Uri[]>) chosen::add).onActivityResult(ok);
        new ResultHandler(0, uri, (ValueCallback<Uri[]>) chosen::add).onActivityResult(new ActivityOutcome(0));
        assertArrayEquals(new Uri[] {uri}, chosen.get(0));
        assertNull(chosen.get(1));
    }

    @Test
    public void listenerQueueBuiltWithoutArgumentsDelivers() {
        List<Object> got = new ArrayList<>();
        ListenerQueue queue = new ListenerQueue();
        // Runnable::run as the executor delivers inline during drain, so got is filled before the
        // assertion with no looper idling.
        queue.enqueue(new tasks.ListenerEntry(0, Runnable::run, (java.util.function.Consumer<Object>) got::add));
        Task result = new Task();
        queue.drain(result);
        assertEquals(List.of(result), got);
    }

    @Test
    public void systemBarsCordovaWorkAndTracing() {
        SystemBars bars = new SystemBars();
        // Stores DARK under StatusBar and resolves c1 with success true.
        new DispatchRunnable(bars, "DARK", "StatusBar", pending("c1")).run();
        assertEquals("DARK", bars.styles.get("StatusBar"));
        assertTrue(answers.get(0).contains("\"success\":true"));
        // Only the log line is checked: it names plugin, method and callback id as Device.getInfo
        // (cb7).
        new ActionRunnable(new MessageHandler(), "Device", "getInfo", "cb7", "[]", 0).run();
        assertTrue(ShadowLog.getLogsForTag("Capacitor").get(0).msg.contains("Device.getInfo (cb7)"));

        List<String> log = new ArrayList<>();
        scheduling.WorkScheduler scheduler = new scheduling.WorkScheduler() {
            public void cancel(String id) {
                log.add("cancel " + id);
            }

            public void schedule(String id) {
                log.add("schedule " + id);
            }
        };
        WorkDatabase database = new WorkDatabase();
        database.workSpecIds.add("w1");
        // Both schedulers are cancelled for w1 before either schedules it, which gives the cancel,
        // cancel, schedule, schedule order asserted below.
        new DispatchRunnable(List.of(scheduler, scheduler), new model.WorkId("w1"), new WorkConfig(), database, 9).run();
        assertEquals(List.of("cancel w1", "cancel w1", "schedule w1", "schedule w1"), log);

        MutableLiveData state = new MutableLiveData();
        ResultCompleter done = new ResultCompleter();
        // A normal run stores SUCCESS in both the live data and the completer.
        new ActionRunnable(null, "op", (functions.Action) () -> {}, state, done, 2).run();
        assertTrue(state.value == OperationLauncher.SUCCESS && done.value == OperationLauncher.SUCCESS);
        RuntimeException boom = new RuntimeException("boom");
        done = new ResultCompleter();
        // run catches the thrown exception: the state becomes a FailureState that holds it and the
        // completer fails with the same object.
        new ActionRunnable(null, "op", (functions.Action) () -> { throw boom; }, state, done, 2).run();
        assertTrue(((FailureState) state.value).cause == boom && done.failure == boom);
    }
}
