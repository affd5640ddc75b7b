/*
 * Registers the PayBrowser plugin name; the class adds no methods.
 */
package com.lanmevex.video;

import annotation.PluginRegistration;
import com.getcapacitor.Plugin;

@PluginRegistration(name = "PayBrowser")
public class PayBrowserPlugin extends Plugin {}
