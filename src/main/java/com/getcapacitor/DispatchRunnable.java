/*
 * Carries the arguments for several deferred jobs in four untyped fields plus a mode, and run()
 * casts them back for that mode. Mode 0 invokes a plugin method through a PluginHandle and keeps
 * keep-alive calls in the bridge. Modes 1 to 4 forward to static helpers on SystemBars and
 * CapacitorUpdaterPlugin. Mode 5 turns a channel-loading result into a searchable picker dialog,
 * and mode 6 switches the bridge to a stored bundle and reloads the web view. Any other mode
 * cancels a work spec and reschedules it. Each constructor places its arguments where the matching
 * case reads them, so a mode paired with the wrong constructor fails with ClassCastException.
 */
package com.getcapacitor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.ExceptionLogger;
import androidx.work.impl.WorkDatabase;

import com.getcapacitor.plugin.SystemBars;

import ee.talteza.capacitor_updater.CancelClickListener;
import ee.talteza.capacitor_updater.CapacitorUpdaterPlugin;
import ee.talteza.capacitor_updater.ChannelClickListener;
import ee.talteza.capacitor_updater.ChannelSearchWatcher;
import ee.talteza.capacitor_updater.Logger;
import ee.talteza.capacitor_updater.MenuDismissListener;
import ee.talteza.capacitor_updater.ShakeMenu;

import logging.ErrorLogger;
import model.WorkId;
import scheduling.WorkScheduler;
import scheduling.WorkScheduling;
import work.WorkConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runnable whose work is chosen by mode. The constructors fix which fields hold which argument for
 * each mode.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * target is the object the job acts on: the Bridge, SystemBars, plugin or ShakeMenu, or the
     * scheduler list in the default mode.
     */
    public final Object target;
    public final Object text;
    public final Object extra;
    public final Object options;
    public final int mode;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Bridge bridge = (Bridge) target;
                PluginHandle invoker = (PluginHandle) extra;
                String methodName = (String) text;
                PluginCall call = (PluginCall) options;
                try {
                    // invoke runs before keepAlive is read, so a method that sets keepAlive while
                    // running is still saved.
                    invoker.invoke(call, methodName);
                    // When call.keepAlive is set, the call is kept in bridge.savedCalls under
                    // call.callbackId after the method returns.
                    if (call.keepAlive) {
                        bridge.savedCalls.put(call.callbackId, call);
                    }
                    return;
                } catch (PluginLoadException | InvalidPluginMethodException e) {
                    ErrorLogger.error("Unable to execute plugin method", e);
                    return;
                } catch (Exception e) {
                    ErrorLogger.error("Serious error executing plugin", e);
                    throw new RuntimeException(e);
                }
            case 1:
                SystemBars.setStyle((SystemBars) target, (String) text, (String) extra, (PluginCall) options);
                return;
            case 2:
                // Mode 2 passes plugin, text, call, flag to its helper, while modes 3 and 4 pass
                // the call before the text.
                CapacitorUpdaterPlugin.h((CapacitorUpdaterPlugin) target, (String) text, (PluginCall) options, (Boolean) extra);
                return;
            case 3:
                CapacitorUpdaterPlugin.A((CapacitorUpdaterPlugin) target, (PluginCall) options, (String) text, (String) extra);
                return;
            case 4:
                CapacitorUpdaterPlugin.D((CapacitorUpdaterPlugin) target, (PluginCall) options, (String) text, (VersionEntry) extra);
                return;
            case 5:
                ShakeMenu shakeMenu = (ShakeMenu) target;
                Dialog dialog = (Dialog) extra;
                boolean[] cancelled = (boolean[]) text;
                HashMap result = (HashMap) options;
                // The loading dialog is dismissed before the cancel check, so it closes even when
                // the result is ignored.
                dialog.dismiss();
                // A one-element array, so the flag can be set from elsewhere after this runnable
                // was built.
                if (cancelled[0]) {
                    return;
                }
                // An error entry wins over any channels. Its message text is preferred over the
                // raw error value.
                Object error = result.get("error");
                if (error != null) {
                    Object message = result.get("message");
                    // For example, a result with error "timeout" and message "Request failed"
                    // shows "Failed to load channels: Request failed". Without a message, it shows
                    // "timeout".
                    shakeMenu.showError("Failed to load channels: " + (message != null ? message.toString() : error.toString()));
                    return;
                }
                Object channelsValue = result.get("channels");
                // A missing channels entry, or one that is not a List, gives the same message as a
                // list with no usable channels.
                if (!(channelsValue instanceof List)) {
                    shakeMenu.showError("No channels available for self-assignment");
                    return;
                }
                List rawChannels = (List) channelsValue;
                ArrayList channels = new ArrayList();
                Iterator channelIterator = rawChannels.iterator();
                while (channelIterator.hasNext()) {
                    Object item = channelIterator.next();
                    // Only Map items are kept, and only their String keys. Maps left empty are
                    // dropped, so a list of empty maps counts as no channels.
                    if (item instanceof Map) {
                        Map channelMap = (Map) item;
                        HashMap entries = new HashMap();
                        // Copying into a fresh map with only String keys means the later
                        // get("name") works on a plain String-keyed map.
                        for (Map.Entry entry : (Set<Map.Entry>) channelMap.entrySet()) {
                            Object key = entry.getKey();
                            if (key instanceof String) {
                                entries.put((String) key, entry.getValue());
                            }
                        }
                        if (!entries.isEmpty()) {
                            channels.add(entries);
                        }
                    }
                }
                if (channels.isEmpty()) {
                    shakeMenu.showError("No channels available for self-assignment");
                    return;
                }
                BridgeActivity activity = shakeMenu.activity;
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Select Channel");
                    LinearLayout layout = new LinearLayout(activity);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    // Padding and list height are given in dp and converted to pixels, so they
                    // scale with screen density.
                    int padding = shakeMenu.dpToPx(16);
                    layout.setPadding(padding, padding, padding, padding);
                    EditText searchField = new EditText(activity);
                    searchField.setHint("Search channels...");
                    searchField.setSingleLine(true);
                    layout.addView(searchField);
                    // names is the full list the search watcher filters from. visible backs the
                    // adapter and is shared with the watcher and the click listener, so all three
                    // see the same rows.
                    ArrayList names = new ArrayList();
                    for (Object channel : channels) {
                        Object name = ((Map) channel).get("name");
                        // Channels without a String name are not listed.
                        if (name instanceof String) {
                            names.add((String) name);
                        }
                    }
                    ArrayList visible = new ArrayList();
                    // The list starts with at most five names; for example, 12 names show the
                    // first 5. The search listener updates visible from names.
                    visible.addAll(names.subList(0, Math.min(5, names.size())));
                    ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, visible);
                    ListView listView = new ListView(activity);
                    listView.setAdapter(adapter);
                    // The height is fixed by shakeMenu.dpToPx(250).
                    listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, shakeMenu.dpToPx(250)));
                    layout.addView(listView);
                    builder.setView(layout);
                    builder.setNegativeButton("Cancel", new CancelClickListener(4, shakeMenu));
                    AlertDialog picker = builder.create();
                    // The dismiss listener is attached to the created dialog, so it fires however
                    // the picker is closed.
                    picker.setOnDismissListener(new MenuDismissListener(4, shakeMenu));
                    searchField.addTextChangedListener(new ChannelSearchWatcher(visible, names, adapter));
                    listView.setOnItemClickListener(new ChannelClickListener(shakeMenu, visible, picker, 1));
                    picker.show();
                    return;
                } catch (Exception e) {
                    ExceptionLogger.log(e, new StringBuilder("Error presenting channel picker: "), shakeMenu.logger);
                    // shakeMenu.dialogOpen is cleared when the picker cannot be shown.
                    shakeMenu.dialogOpen = false;
                    return;
                }
            case 6:
                ShakeMenu menu = (ShakeMenu) extra;
                Bridge targetBridge = (Bridge) target;
                ee.talteza.capacitor_updater.BundleStore updater = (ee.talteza.capacitor_updater.BundleStore) text;
                ee.talteza.capacitor_updater.BundleInfo bundle = (ee.talteza.capacitor_updater.BundleInfo) options;
                Logger logger = menu.logger;
                try {
                    // With no bridge, the bundle is not applied at all.
                    if (targetBridge == null) {
                        logger.error("Bridge is null, cannot reload app");
                        return;
                    }
                    // The current bundle is set before its path is read, so path is the new
                    // bundle's location.
                    updater.setCurrentBundle(bundle.getId());
                    String path = updater.getCurrentBundlePath();
                    // The "public" path goes through setServerAssetPath, and every other path through
                    // setServerBasePath.
                    if (updater.getCurrentBundlePath().equals("public")) {
                        targetBridge.setServerAssetPath(path);
                    } else {
                        targetBridge.setServerBasePath(path);
                    }
                    WebView webView = targetBridge.webView;
                    // Without a web view, the bundle is applied but nothing is reloaded.
                    if (webView != null) {
                        webView.reload();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    ExceptionLogger.log(e, new StringBuilder("Error applying bundle before reload: "), logger);
                    return;
                }
            default:
                // Each scheduler cancels the work spec before scheduleAll runs again, so the spec
                // is not left scheduled twice.
                List schedulers = (List) target;
                WorkId workId = (WorkId) extra;
                WorkConfig config = (WorkConfig) text;
                WorkDatabase workDatabase = (WorkDatabase) options;
                Iterator schedulerIterator = schedulers.iterator();
                while (schedulerIterator.hasNext()) {
                    ((WorkScheduler) schedulerIterator.next()).cancel(workId.workSpecId);
                }
                // scheduleAll receives the same scheduler list whose entries just cancelled this
                // spec.
                WorkScheduling.scheduleAll(config, workDatabase, schedulers);
                return;
        }
    }

    /**
     * Builds mode 1.
     */
    public DispatchRunnable(SystemBars systemBars, String firstText, String secondText, PluginCall call) {
        // firstText and secondText reach setStyle in that order, through text and then extra.
        this.mode = 1;
        this.target = systemBars;
        this.text = firstText;
        this.extra = secondText;
        this.options = call;
    }

    /**
     * The caller passes the mode, 3 or 4, which decides how argument is cast.
     */
    public DispatchRunnable(CapacitorUpdaterPlugin plugin, PluginCall call, String value, Object argument, int mode) {
        // Mode 3 casts argument to String and mode 4 casts it to VersionEntry. Passing 4 with a
        // String is not caught here and fails only when run() casts it.
        this.mode = mode;
        this.target = plugin;
        this.options = call;
        this.text = value;
        this.extra = argument;
    }

    /**
     * Builds mode 2.
     */
    public DispatchRunnable(CapacitorUpdaterPlugin plugin, String value, PluginCall call, Boolean flag) {
        // flag stays boxed and is passed on as a Boolean, so a null flag reaches the helper
        // unchanged.
        this.mode = 2;
        this.target = plugin;
        this.text = value;
        this.options = call;
        this.extra = flag;
    }

    /**
     * Builds mode 6. The menu goes into extra and the updater into text.
     */
    public DispatchRunnable(ShakeMenu menu, Bridge bridge, ee.talteza.capacitor_updater.BundleStore updater, ee.talteza.capacitor_updater.BundleInfo bundle) {
        this.mode = 6;
        this.extra = menu;
        this.target = bridge;
        this.text = updater;
        this.options = bundle;
    }

    /**
     * Argument order here is target, extra, text, options, unlike the field order.
     */
    public DispatchRunnable(Object target, Object extra, Object text, Object options, int mode) {
        // Used for mode 0, mode 5 and the scheduling default. In mode 0, target is the Bridge,
        // extra the PluginHandle, text the method name and options the PluginCall.
        this.mode = mode;
        this.target = target;
        this.extra = extra;
        this.text = text;
        this.options = options;
    }
}
