// Stand-in for a Capacitor JSObject subclass: an entry the updater sorts by its "version".
package com.getcapacitor;

public class y_2 extends JSObject {}
