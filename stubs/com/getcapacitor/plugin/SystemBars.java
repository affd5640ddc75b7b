// Stand-in for Capacitor's SystemBars plugin: keeps the style set for each bar.
package com.getcapacitor.plugin;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;

import java.util.HashMap;
import java.util.Map;

public class SystemBars extends Plugin {
    public final Map<String, String> styles = new HashMap<>();

    public static void setStyle(SystemBars plugin, String style, String bar, PluginCall call) {
        plugin.styles.put(bar, style);
        call.resolve(new JSObject());
    }
}
