// Stand-in for a Capacitor JSObject subclass: an entry the updater sorts by its "version".
package com.getcapacitor;

public class VersionEntry extends JSObject {}
