/*
 * One class serves many unrelated roles. Each constructor stores a kind number and a target
 * object, and every method casts target to the type its role expects, so a method only works on an
 * instance built for that role. A few methods, such as resolve, t and m, switch on kind to choose
 * between two roles; the rest assume one. Shared state is limited to target and two static
 * instance slots, and getInstance lazily creates a kind-0 instance backed by a HashMap. Callers
 * must pair each method with an instance made by the matching constructor.
 */
package ee.talteza.capacitor_updater;

import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.work.impl.WorkDatabase;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.play.core.appupdate.AppUpdateManagerProvider;
import com.google.android.play.core.appupdate.ApplicationContextProvider;
import com.google.android.play.core.appupdate.ContextOrPackageNameProvider;

import dagger.internal.DoubleCheck;

import j3.l_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import l.y2_2;

import l5.u_2;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.json.JSONArray;

import w1.o;

// Holds one of several unrelated targets; the kind value selects which behaviour applies.
public class MultiHolder
    implements
        n0.q_2,
        l5.d_2,
        f1.d_2,
        k.k_2,
        h1.k1_2,
        l.n_2,
        n0.c_2,
        n1.e_2,
        Provider,
        o,
        o0.n_2 {

    /**
     * Role-specific object whose runtime type depends on kind; every method casts it without
     * checking.
     */
    public Object target;
    /**
     * Created lazily by getInstance, which holds the class lock while checking and assigning it.
     */
    public static MultiHolder sInstance;
    public static MultiHolder sSecondInstance;

    /**
     * Role selector fixed at construction, for example 20 for a query string, 12 for a
     * WorkDatabase, 21 for a thread pool and 27 for a TextView wrapper.
     */
    public final int kind;

    public MultiHolder(String query) {
        this.kind = 20;
        // A null argument makes the Kotlin not-null check throw, so no instance is returned with a
        // null target.
        Intrinsics.checkNotNullParameter(query, "query");
        this.target = query;
    }

    public MultiHolder(WorkDatabase workDatabase) {
        this.kind = 12;
        Intrinsics.checkNotNullParameter(workDatabase, "workDatabase");
        this.target = workDatabase;
    }

    // Wires the chain of providers built on top of the given object.
    public MultiHolder(com.getcapacitor.ContextHolder contextHolder) {
        this.kind = 26;
        // The inner holder has kind 25 and wraps the context holder. Each provider below is given
        // the ones created before it, so they must be created in this order.
        MultiHolder holder = new MultiHolder(25, contextHolder);
        // DoubleCheck wraps each provider so its value is computed on first use and then reused,
        // and later providers share those cached instances.
        Provider firstProvider = DoubleCheck.provider(new ContextOrPackageNameProvider(holder, 1));
        Provider secondProvider = DoubleCheck.provider(new ApplicationContextProvider(9, holder, firstProvider));
        Provider thirdProvider = DoubleCheck.provider(new ContextOrPackageNameProvider(holder, 0));
        Provider combinedProvider = DoubleCheck.provider(new AppUpdateManagerProvider(secondProvider, thirdProvider, holder, 14));
        // target ends up as the outermost cached provider, layered on the combined one.
        this.target = DoubleCheck.provider(new w1.h(28, combinedProvider));
    }

    public MultiHolder(TextView view) {
        this.kind = 27;
        this.target = new w0.g_2(view);
    }

    /**
     * Kind 17 builds a p5.m_2, kind 23 leaves target null, kind 24 uses a plain Object, and every
     * other kind starts with an empty HashMap, which removeEntry and removeJsonArray expect.
     */
    public MultiHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 17:
                {
                    Intrinsics.checkNotNullParameter(TimeUnit.MINUTES, "timeUnit");
                    target = new p5.m_2(o5.d_2.i);
                    return;
                }
            case 23:
                return;
            case 24:
                target = new Object();
                new Handler(Looper.getMainLooper(), new r3.d_2(this));
                return;
            default:
                target = new HashMap<>();
                return;
        }
    }

    public MultiHolder(m5.a_2 threadFactory) {
        this.kind = 21;
        // A cached pool with no core threads and no upper bound, where idle threads end after 60
        // seconds. The SynchronousQueue hands each task straight to a thread, creating a new one
        // when none is idle.
        this.target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>(), threadFactory);
    }

    public MultiHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized MultiHolder getInstance() {
        if (MultiHolder.sInstance == null) {
            MultiHolder.sInstance = new MultiHolder(0);
        }
        return MultiHolder.sInstance;
    }

    public MultiHolder(ClipData data, int source) {
        this.kind = 18;
        this.target = a3.a_2.k(data, source);
    }

    /**
     * A null key is ignored. Otherwise the key's entry, if any, is removed under this instance's
     * lock, which removeJsonArray also takes.
     */
    public void removeEntry(String key) {
        synchronized (this) {
            if (key != null) {
                @SuppressWarnings("unchecked")
                HashMap<String, String> typedMap = (HashMap<String, String>) target;
                typedMap.remove(key);
                return;
            }
            return;
        }
    }

    /**
     * Returns the removed array, or null when the key is null or absent. Both map methods assume
     * target is the HashMap made by the int constructor.
     */
    public JSONArray removeJsonArray(String key) {
        synchronized (this) {
            if (key == null) {
                return null;
            }
            @SuppressWarnings("unchecked")
            HashMap<String, JSONArray> typedMap = (HashMap<String, JSONArray>) target;
            return typedMap.remove(key);
        }
    }

    /**
     * Kind 3 holds a JsResult, whose confirm takes no text, so value is ignored there. Any other
     * kind holds a JsPromptResult and confirms with value as the answer; false cancels in both
     * cases.
     */
    public void resolve(String value, boolean confirmed) {
        switch (this.kind) {
            case 3:
                {
                    JsResult result = (JsResult) this.target;
                    if (confirmed) {
                        result.confirm();
                    } else {
                        result.cancel();
                    }
                    return;
                }
            default:
                {
                    JsPromptResult result = (JsPromptResult) this.target;
                    if (confirmed) {
                        result.confirm(value);
                    } else {
                        result.cancel();
                    }
                    return;
                }
        }
    }

    /**
     * A p3.j_2 passes through unchanged. Anything else is wrapped in a p3.b_2 together with the
     * negation of target's i(), so i() returning 5 gives -5.
     */
    public p3.d_2 negateIfNeeded(p3.d_2 d) {
        if (d instanceof p3.j_2) {
            return d;
        }
        return new p3.b_2(-((p3.i) this.target).i(), d);
    }

    /**
     * A view in edit mode or acting as a text editor takes focus itself. Otherwise the root's
     * focused view is used, falling back to the android.R.id.content view. The task is posted, not
     * run inline, and only when the chosen view already has window focus; a null target does
     * nothing.
     */
    public void focusEditor() {
        View currentFocus = (View) this.target;
        if (currentFocus != null) {
            final View editor = currentFocus;
            View viewToFocus;

            if (editor.isInEditMode() || editor.onCheckIsTextEditor()) {
                editor.requestFocus();
                viewToFocus = editor;
            } else {
                viewToFocus = editor.getRootView().findFocus();
            }
            if (viewToFocus == null) {
                viewToFocus = editor.getRootView().findViewById(android.R.id.content);
            }
            if (viewToFocus != null && viewToFocus.hasWindowFocus()) {
                viewToFocus.post(new l_2(viewToFocus, 1));
            }
        }
    }

    /**
     * The target view's window token selects which window's soft keyboard is hidden. Flag 0 adds
     * no extra conditions, and a null target does nothing.
     */
    public void hideKeyboard() {
        View currentFocus = (View) this.target;
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) currentFocus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return (WebViewProviderBoundaryInterface) d6.b_2.j(WebViewProviderBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) this.target).createWebView(webView));
    }

    /**
     * Supplies the context of the ContextHolder in target. This is how the kind-25 holder built in
     * the ContextHolder constructor feeds the providers that depend on it.
     */
    @Override
    public Object get() {
        return ((com.getcapacitor.ContextHolder) this.target).context;
    }

    @Override
    public n0.f_2 build() {
        return new n0.f_2(new w1.h(((ContentInfo.Builder) this.target).build()));
    }

    /**
     * Returns the query string stored by the String constructor.
     */
    @Override
    public String e() {
        return ((String) target);
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) d6.b_2.j(StaticsBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) this.target).getStatics());
    }

    @Override
    public String[] b() {
        return ((WebViewProviderFactoryBoundaryInterface) this.target).getSupportedFeatures();
    }

    /**
     * For kind 9, the panel is closed with feature id 108 when target's a.a.o() is true. Otherwise
     * it is opened only if onPreparePanel with id 0 agrees. Other kinds forward the menu to the
     * ActionMenuView's callback w, if one is set.
     */
    @Override
    public void t(final k.m_2 menu) {
        switch (this.kind) {
            case 9:
                {
                    final g.l0_2 decorToolbar = (g.l0_2) this.target;
                    final Window.Callback window = decorToolbar.b;
                    if (decorToolbar.a.a.o()) {
                        window.onPanelClosed(108, menu);
                    } else if (window.onPreparePanel(0, null, menu)) {
                        window.onMenuOpened(108, menu);
                    }
                    return;
                }
            default:
                {
                    final k.k_2 callback = ((ActionMenuView) this.target).w;
                    if (callback != null) {
                        callback.t(menu);
                    }
                    return;
                }
        }
    }

    /**
     * Kind 9 never handles the item. Otherwise the ActionMenuView's listener B must be a
     * MultiHolder wrapping a Toolbar. The item counts as handled when the toolbar's H.a() is true,
     * or else when callback J exists and its onMenuItemSelected returns true; with no listener the
     * result is false.
     */
    @Override
    public boolean m(final k.m_2 menu, final MenuItem menuItem) {
        switch (this.kind) {
            case 9:
                {
                    return false;
                }
            default:
                {
                    final l.n_2 listener = ((ActionMenuView) this.target).B;
                    boolean handled = false;
                    if (listener != null) {
                        Toolbar toolbar = (Toolbar) ((MultiHolder) listener).target;
                        boolean selected;
                        if (toolbar.H.a()) {
                            selected = true;
                        } else {
                            y2_2 menuCallback = toolbar.J;
                            selected = menuCallback != null ? ((g.k0_2) menuCallback).a.b.onMenuItemSelected(0, menuItem) : false;
                        }
                        if (selected) {
                            handled = true;
                        }
                    }
                    return handled;
                }
        }
    }

    @Override
    public int p() {
        return ((h1.m0_2) this.target).E();
    }

    /**
     * Subtracts F() from the layout manager's field n, so n of 1080 and F() of 40 give 1040.
     */
    @Override
    public int g() {
        final h1.m0_2 layoutManager = (h1.m0_2) this.target;
        return layoutManager.n - layoutManager.F();
    }

    @Override
    public View o(final int n) {
        return ((h1.m0_2) this.target).u(n);
    }

    /**
     * Right edge plus the decoration inset b.right and the right margin. h mirrors this on the
     * left: left 100, inset 8 and margin 12 give 80.
     */
    @Override
    public int r(final View view) {
        final ViewGroup.MarginLayoutParams params = (h1.n0_2) view.getLayoutParams();
        return view.getRight() + ((h1.n0_2) view.getLayoutParams()).b.right + params.rightMargin;
    }

    @Override
    public int h(final View view) {
        final ViewGroup.MarginLayoutParams params = (h1.n0_2) view.getLayoutParams();
        return view.getLeft() - ((h1.n0_2) view.getLayoutParams()).b.left - params.leftMargin;
    }

    @Override
    public void l() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Codes 6, 7 and 8 are logged as errors with extra cast to Throwable, so extra must be a
     * Throwable or null for them. Other codes log at debug level, and 9 or any code outside 1 to
     * 11 logs an empty message. The code is then stored on the ProfileInstallReceiver in target.
     */
    @Override
    public void n(int resultCode, Object extra) {
        String resultMessage = "";
        switch (resultCode) {
            case 1:
                resultMessage = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                resultMessage = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                resultMessage = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                resultMessage = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                resultMessage = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                resultMessage = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                resultMessage = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                resultMessage = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                resultMessage = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                resultMessage = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", resultMessage, (Throwable) extra);
        } else {
            Log.d("ProfileInstaller", resultMessage);
        }

        ((ProfileInstallReceiver) target).setResultCode(resultCode);
    }

    /**
     * A send failure calls the static failure hook and logs through the reporter's logger, with
     * the exception message only at debug level.
     */
    @Override
    public void d(IOException error) {
        StatisticReporter.onStatisticFailure();
        StatisticReporter reporter = ((StatisticReporter) this.target);

        reporter.logger.error("Failed to send rate limit statistic");
        reporter.logger.debug("Error: " + error.getMessage());
    }

    /**
     * Success is decided by response.c(); any other response also calls the failure hook and logs
     * the response code. The response is closed on both paths. On an exception it is closed before
     * rethrowing, with any close error attached as suppressed, as try-with-resources would do.
     */
    @Override
    public void i(u_2 response) {
        StatisticReporter reporter = ((StatisticReporter) this.target);
        try {
            if (response.c()) {
                reporter.logger.info("Rate limit statistic sent");
            } else {
                StatisticReporter.onStatisticFailure();
                reporter.logger.error("Error sending rate limit statistic");
                reporter.logger.debug("Response code: " + response.e);
            }
        } catch (Throwable error) {
            try {
                response.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }

            throw error;
        }

        response.close();
    }

    @Override
    public void c(n1.d_2 event) {}

    /**
     * This setter, s, j and build all need target to be a ContentInfo.Builder; the three setters
     * forward to a3.a_2 helpers.
     */
    @Override
    public void setExtras(Bundle b) {
        a3.a_2.r((ContentInfo.Builder) target, b);
    }

    @Override
    public void s(int flags) {
        a3.a_2.p((ContentInfo.Builder) target, flags);
    }

    @Override
    public void j(Uri contentUri) {
        a3.a_2.q((ContentInfo.Builder) target, contentUri);
    }

    /**
     * Each insets change replaces the dialog's callback. The old one is removed from the
     * behavior's list Y, and a new a3.p_2 is built from field j and the new insets and applied to
     * the window. It is then added to Y only if absent, so it is never listed twice, and the
     * insets are returned unchanged.
     */
    @Override
    public n0.v1_2 f(View view, n0.v1_2 insets) {
        a3.q_2 bottomSheetDialog = (a3.q_2) this.target;

        a3.p_2 previousCallback = bottomSheetDialog.n;
        if (previousCallback != null) {
            BottomSheetBehavior behavior = bottomSheetDialog.g;
            behavior.Y.remove(previousCallback);
        }
        bottomSheetDialog.n = new a3.p_2(bottomSheetDialog.j, insets);
        bottomSheetDialog.n.e(bottomSheetDialog.getWindow());

        BottomSheetBehavior behavior = bottomSheetDialog.g;
        a3.p_2 newCallback = bottomSheetDialog.n;
        ArrayList list = behavior.Y;
        if (!list.contains(newCallback)) {
            list.add(newCallback);
        }

        return insets;
    }

    /**
     * Only children accepted by v() are dismissed. Direction 0 shifts the child left under
     * right-to-left layout, 1 shifts it left under left-to-right, and any other direction shifts
     * it right. For example, a 300-pixel child with direction 1 in left-to-right moves by -300.
     * The child is then hidden with alpha 0, the listener is told if one exists, and true is
     * returned.
     */
    @Override
    public boolean a(View child) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        if (swipeDismissBehavior.v(child)) {
            boolean isRtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int direction = swipeDismissBehavior.d;
            boolean directionIsLeft;
            int dx;
            if (direction == 0) {
                directionIsLeft = isRtl;
            } else if (direction == 1) {
                directionIsLeft = !isRtl;
            } else {
                directionIsLeft = false;
            }

            if (directionIsLeft) {
                dx = -child.getWidth();
            } else {
                dx = child.getWidth();
            }

            child.offsetLeftAndRight(dx);
            child.setAlpha(0.0F);
            if (swipeDismissBehavior.listener != null) {
                swipeDismissBehavior.listener.onDismiss(child);
            }
            return true;
        }

        return false;
    }
}
