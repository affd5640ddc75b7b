/*
 * Packs the arguments of several background jobs into untyped fields, and run() performs the job
 * that mode selects. Mode 0 forwards four strings to the receiver's cordovaPluginManager.exec.
 * Mode 1 runs a shake-menu preview action and reports back through the activity's UI thread. Every
 * other mode runs an Action inside an optional trace section and publishes the outcome to both a
 * MutableLiveData and a ResultCompleter. The constructor used must match the mode, because run()
 * casts every field to the type its mode expects, and a mismatch fails with ClassCastException.
 */
package com.getcapacitor;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Trace;

import ee.talteza.capacitor_updater.ErrorMessageRunnable;
import ee.talteza.capacitor_updater.MessageRunnable;
import ee.talteza.capacitor_updater.ShakeMenu;
import ee.talteza.capacitor_updater.ShakeMenuAction;

import functions.Action;
import futures.ResultCompleter;
import ui.UiRunnable;
import work.FailureState;
import work.OperationLauncher;
import work.SuccessState;
import work.Tracing;

/**
 * Runnable whose work is chosen by mode. The generic fields carry that mode's arguments, and run()
 * casts them back to the types each mode expects.
 */
public final class ActionRunnable implements Runnable {

    /**
     * first, second, payload and extra change meaning with mode. For example, first is a
     * MessageHandler in mode 0 and a ShakeMenu in mode 1.
     */
    public final Object first;
    public final Object second;
    /**
     * label is the first exec argument in mode 0, the failure message in mode 1, and the trace
     * section label in the other modes.
     */
    public final String label;
    public final Object payload;
    public final Object extra;
    public final int mode;

    /**
     * Builds mode 1, which runs a shake-menu leave or reload action for menuAction.
     */
    public ActionRunnable(ShakeMenu shakeMenu, ShakeMenuAction menuAction, String failureMessage, String errorPrefix, AlertDialog dialog) {
        this.mode = 1;
        this.first = shakeMenu;
        this.second = menuAction;
        this.label = failureMessage;
        this.payload = errorPrefix;
        this.extra = dialog;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                MessageHandler receiver = (MessageHandler) first;
                String payloadText = (String) payload;
                String secondText = (String) second;
                String extraText = (String) extra;
                // The exec arguments go in the order label, payload, second, extra, which differs
                // from the field declaration order.
                receiver.cordovaPluginManager.exec(label, payloadText, secondText, extraText);
                return;
            case 1:
                ShakeMenu shakeMenu = (ShakeMenu) first;
                ShakeMenuAction menuAction = (ShakeMenuAction) second;
                String failureMessage = label;
                String errorPrefix = (String) payload;
                AlertDialog dialog = (AlertDialog) extra;
                // activity is read before the try, so the finally block can post the dialog
                // runnable even when the action throws.
                Activity activity = shakeMenu.activity;
                try {
                    try {
                        boolean succeeded;
                        // An action of 0 leaves the preview session. Any other action reloads it.
                        switch (menuAction.action) {
                            case 0:
                                succeeded = menuAction.menu.plugin.leavePreviewSessionFromShakeMenu();
                                break;
                            default:
                                succeeded = menuAction.menu.plugin.reloadPreviewSessionFromShakeMenu();
                                break;
                        }
                        // A false result is reported with failureMessage on the UI thread. An
                        // exception is logged and reported with errorPrefix.
                        if (!succeeded) {
                            activity.runOnUiThread(new MessageRunnable(shakeMenu, failureMessage, 1));
                        }
                    } catch (Exception e) {
                        shakeMenu.logger.error(errorPrefix + e.getMessage());
                        // The exception is logged before the message is posted, so the log keeps
                        // it even if the UI runnable fails.
                        activity.runOnUiThread(new ErrorMessageRunnable(shakeMenu, errorPrefix, e, 11));
                    }
                } finally {
                    // Runs whether the action succeeded, returned false or threw, so the dialog is
                    // always handed back to the UI thread.
                    activity.runOnUiThread(new UiRunnable(9, shakeMenu, dialog));
                }
                return;
            default:
                String traceLabel = label;
                Action block = (Action) payload;
                // postValue may be called from any thread, unlike setValue, which must run on the
                // main thread.
                androidx.lifecycle.MutableLiveData state = (androidx.lifecycle.MutableLiveData) second;
                ResultCompleter completer = (ResultCompleter) extra;
                // Read once so endSection runs only when beginSection did.
                boolean tracing = Tracing.isEnabled();
                try {
                    if (tracing) {
                        Trace.beginSection(Tracing.sectionName(traceLabel));
                    }
                    try {
                        // Throwable is caught, so Errors as well as Exceptions reach both the
                        // state and the completer instead of escaping run().
                        block.invoke();
                        SuccessState success = OperationLauncher.SUCCESS;
                        // State is updated before the completer finishes, on both the success and
                        // the failure path.
                        state.postValue(success);
                        completer.complete(success);
                        return;
                    } catch (Throwable failure) {
                        state.postValue(new FailureState(failure));
                        completer.fail(failure);
                        return;
                    }
                } finally {
                    if (tracing) {
                        Trace.endSection();
                    }
                }
        }
    }

    /**
     * Generic constructor for mode 0 and for the traced-action path taken by any mode other than 0
     * and 1.
     */
    public ActionRunnable(Object first, String label, Object payload, Object second, Object extra, int mode) {
        // The mode argument comes last but is stored first. Passing 1 here means first must be a
        // ShakeMenu and second a ShakeMenuAction, as the mode-1 constructor arranges.
        this.mode = mode;
        this.first = first;
        this.label = label;
        this.payload = payload;
        this.second = second;
        this.extra = extra;
    }
}
