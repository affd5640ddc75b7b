/*
 * Registers the ScreenOrientation plugin name; the class adds no methods.
 */
package com.lanmevex.video;

import annotation.PluginRegistration;
import com.getcapacitor.Plugin;

@PluginRegistration(name = "ScreenOrientation")
public class ScreenOrientationPlugin extends Plugin {}
