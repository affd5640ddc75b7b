/*
 * Registers the SystemAppearance plugin name; the class adds no methods.
 */
package com.lanmevex.video;

import annotation.PluginRegistration;
import com.getcapacitor.Plugin;

@PluginRegistration(name = "SystemAppearance")
public class SystemAppearancePlugin extends Plugin {}
