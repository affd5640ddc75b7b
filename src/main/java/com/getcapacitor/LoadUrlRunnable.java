/*
 * Loads the bridge's appUrl into its web view when run, using the same call for every mode value.
 */
package com.getcapacitor;

/**
 * Both modes load bridge.appUrl into bridge.webView. WebView calls belong on its UI thread.
 */
public final class LoadUrlRunnable implements Runnable {

    public final Bridge bridge;

    public final int mode;

    /**
     * bridge.webView and bridge.appUrl are read when run() executes, not when the runnable is
     * built.
     */
    public LoadUrlRunnable(Bridge bridge, int mode) {
        this.mode = mode;
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                bridge.webView.loadUrl(bridge.appUrl);
                break;
            default:
                bridge.webView.loadUrl(bridge.appUrl);
                break;
        }
    }
}
