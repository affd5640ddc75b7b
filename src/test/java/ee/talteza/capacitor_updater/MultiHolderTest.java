/*
 * Checks under Robolectric the many roles of MultiHolder, whose constructors take a value or an
 * int with a target: the shared map, WebView dialog results, provider chains, keyboard, menus,
 * profile-install results, layout bounds, insets, swipe dismissal, content building and
 * statistics. The helper last reads back the newest log line for a tag, and proxy makes fake
 * interface implementations. Together they let each test check side effects where a call returns
 * nothing.
 */
package ee.talteza.capacitor_updater;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.view.*;
import android.view.inputmethod.InputMethodManager;
import android.webkit.*;
import android.widget.*;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.profileinstaller.ProfileInstallReceiver;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.play.core.appupdate.AppUpdateManager;
import java.io.IOException;
import java.lang.reflect.*;
import java.util.*;
import javax.inject.Provider;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MultiHolderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the priority number, the message and, if present, the throwable's message, so "6 X"
     * is an error entry and "3 X" a debug one. A tag with no entries throws, since the index is
     * then -1.
     */
    private static String last(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        ShadowLog.LogItem item = logs.get(logs.size() - 1);
        return item.type + " " + item.msg + (item.throwable == null ? "" : " " + item.throwable.getMessage());
    }

    /**
     * Every call on the returned object goes to handler, so a test can answer each interface
     * method with one lambda.
     */
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, handler));
    }

    @Test
    public void mapsPageDialogsQueryAndProviders() {
        MultiHolder map = MultiHolder.getInstance();
        assertSame(map, MultiHolder.getInstance());
        // The array and a plain string are put in through a raw HashMap cast, so values of any
        // type can be set up.
        JSONArray array = new JSONArray();
        ((HashMap) map.target).putAll(Map.of("a", array, "b", "x"));
        // A null key is expected to give null rather than throw.
        assertNull(map.removeJsonArray(null));
        assertSame(array, map.removeJsonArray("a"));
        // removeEntry is expected to drop the string entry too, which leaves the map empty.
        map.removeEntry("b");
        assertTrue(((HashMap) map.target).isEmpty());

        // The receivers ignore the outcome, so the test reads it back from the result objects.
        JsResult alert = new JsResult(r -> {});
        // With the int 3 the text is ignored and true confirms the alert. With 4, true confirms
        // the prompt with the text and false cancels it.
        new MultiHolder(3, alert).resolve("ignored", true);
        JsPromptResult prompt = new JsPromptResult(r -> {}), cancelled = new JsPromptResult(r -> {});
        new MultiHolder(4, prompt).resolve("typed", true);
        new MultiHolder(4, cancelled).resolve("typed", false);
        assertTrue(alert.getResult() && prompt.getStringResult().equals("typed") && !cancelled.getResult());

        assertEquals("SELECT 1", new MultiHolder("SELECT 1").e());
        // The chain is built on the app context, so get() is expected to yield an AppUpdateManager
        // for this package.
        Provider chain = (Provider) new MultiHolder(new com.getcapacitor.ContextHolder(context)).target;
        assertEquals(context.getPackageName(), ((AppUpdateManager) chain.get()).packageName);
        // The fake factory answers getSupportedFeatures with {"F"} and every other call with a
        // handler that returns the called method's name. That is why the created WebView object
        // answers toString with "toString".
        MultiHolder webkit = new MultiHolder(0, proxy(WebViewProviderFactoryBoundaryInterface.class, (p, m, a) ->
                m.getName().equals("getSupportedFeatures") ? new String[] {"F"} : (InvocationHandler) (q, n, b) -> n.getName()));
        assertEquals("toString", webkit.createWebView(null).toString());
        assertArrayEquals(new String[] {"F"}, webkit.b());
    }

    @Test
    public void keyboardMenusAndProfileResults() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        EditText editor = new EditText(controller.get());
        controller.get().setContentView(editor);
        controller.windowFocusChanged(true);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        new MultiHolder(0, editor).focusEditor();
        // Idling the main looper runs anything posted by focusEditor before the focus and keyboard
        // checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(editor.hasFocus() && shadowOf(imm).isSoftInputVisible());
        new MultiHolder(0, editor).hideKeyboard();
        assertFalse(shadowOf(imm).isSoftInputVisible());

        List<String> calls = new ArrayList<>();
        boolean[] accept = {true};
        // Records each callback name in order and answers boolean methods with accept[0], which
        // later steps flip. Other methods return null.
        Window.Callback window = proxy(Window.Callback.class, (p, m, a) -> {
            calls.add(m.getName());
            return m.getReturnType() == boolean.class ? accept[0] : null;
        });
        Toolbar toolbar = new Toolbar();
        MultiHolder bar = new MultiHolder(9, new g.l0_2(toolbar, window));
        k.m_2 menu = new k.m_2(context);
        MenuItem item = menu.add("item");
        bar.t(menu);
        toolbar.overflowShowing = true;
        ActionMenuView view = new ActionMenuView();
        view.w = bar;
        new MultiHolder(1, view).t(menu);
        // Until view.B and toolbar.J are set, neither holder is expected to accept the item.
        assertFalse(bar.m(menu, item) || new MultiHolder(1, view).m(menu, item));
        view.B = new MultiHolder(0, toolbar);
        toolbar.J = new g.k0_2(new g.l0_2(toolbar, window));
        assertTrue(new MultiHolder(1, view).m(menu, item));
        accept[0] = false;
        assertFalse(new MultiHolder(1, view).m(menu, item));
        toolbar.H = () -> true;
        assertTrue(new MultiHolder(1, view).m(menu, item));
        // Only two onMenuItemSelected calls are expected. The two steps whose result follows
        // accept[0] make one each, and the step answered by H makes none.
        assertEquals(List.of("onPreparePanel", "onMenuOpened", "onPanelClosed", "onMenuItemSelected", "onMenuItemSelected"), calls);

        ProfileInstallReceiver receiver = new ProfileInstallReceiver();
        // A pending, ordered result lets the receiver's result code be set. BroadcastReceiver
        // throws when no result is pending.
        receiver.setPendingResult(new BroadcastReceiver.PendingResult(0, null, null, 0, true, false, null, 0, 0));
        new MultiHolder(0, receiver).n(7, new IOException("disk"));
        // 6 is the priority of Log.ERROR, followed by the result name and the exception's message.
        assertEquals("6 RESULT_IO_EXCEPTION disk", last("ProfileInstaller"));
        new MultiHolder(0, receiver).n(9, "x");
        // 3 is the priority of Log.DEBUG, here with an empty message, and code 9 is still expected
        // to reach the receiver's result code.
        assertEquals("3 ", last("ProfileInstaller"));
        assertEquals(9, receiver.getResultCode());
    }

    @Test
    public void boundsInsetsSwipeContentAndStatistics() {
        FrameLayout parent = new FrameLayout(context);
        parent.setPadding(3, 0, 4, 0);
        parent.layout(0, 0, 100, 50);
        View child = new View(context);
        parent.addView(child);
        h1.n0_2 params = new h1.n0_2(20, 10);
        params.setMargins(2, 0, 5, 0);
        params.b.set(1, 0, 6, 0);
        child.setLayoutParams(params);
        child.layout(20, 0, 40, 10);
        MultiHolder bounds = new MultiHolder(0, new h1.m0_2(parent));
        // The values follow from the set-up. 3 is the left padding and 96 is the width 100 less
        // the right padding 4. 51 is the child's right 40 plus margin 5 plus b.right 6, and 17 is
        // its left 20 less margin 2 and b.left 1.
        assertEquals(List.of(3, 96, 51, 17), List.of(bounds.p(), bounds.g(), bounds.r(child), bounds.h(child)));
        assertSame(child, bounds.o(0));

        a3.q_2 sheet = new a3.q_2(context);
        n0.v1_2 insets = new n0.v1_2();
        assertSame(insets, new MultiHolder(0, sheet).f(child, insets));
        // A second call with fresh insets must not add the callback again, so Y is expected to
        // hold sheet.n only once.
        new MultiHolder(0, sheet).f(child, new n0.v1_2());
        assertEquals(List.of(sheet.n), sheet.g.Y);

        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        List<View> dismissed = new ArrayList<>();
        behavior.listener = dismissed::add;
        // The child is 20 wide. With d at 0 its left goes from 20 to 40, it fades out and it is
        // reported dismissed. With d at 1 it goes back from 40 to 20.
        behavior.d = 0;
        assertTrue(new MultiHolder(0, behavior).a(child));
        assertEquals(40, child.getLeft());
        assertEquals(0f, child.getAlpha(), 0f);
        assertEquals(List.of(child), dismissed);
        behavior.d = 1;
        new MultiHolder(0, behavior).a(child);
        assertEquals(20, child.getLeft());

        MultiHolder builder = new MultiHolder(ClipData.newPlainText("label", "text"), ContentInfo.SOURCE_CLIPBOARD);
        builder.s(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT);
        builder.j(Uri.parse("https://a.b"));
        // The built result keeps the framework ContentInfo two fields deep, in a.a.
        ContentInfo info = (ContentInfo) builder.build().a.a;
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, info.getFlags());
        assertEquals("https://a.b", info.getLinkUri().toString());

        MultiHolder stats = new MultiHolder(0, new StatisticReporter());
        // failures is static, so the test compares against its value before this test rather than
        // against zero.
        int failures = StatisticReporter.failures;
        l5.u_2 ok = new l5.u_2(204), bad = new l5.u_2(503);
        stats.i(ok);
        assertEquals("4 Rate limit statistic sent", last("CapacitorUpdater"));
        stats.i(bad);
        assertEquals("3 Response code: 503", last("CapacitorUpdater"));
        stats.d(new IOException("timeout"));
        assertEquals("3 Error: timeout", last("CapacitorUpdater"));
        // Both responses are expected to be closed. Only the 503 and the IOException count as
        // failures, which makes two.
        assertTrue(ok.closed && bad.closed && StatisticReporter.failures == failures + 2);
    }
}
