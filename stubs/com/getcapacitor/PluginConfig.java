// Stand-in for the updater's Capacitor plugin config; no member of it is called.
package com.getcapacitor;

/**
 * Empty in this stub, unlike Capacitor's PluginConfig, which reads the plugin's config values.
 */
public class PluginConfig {}
