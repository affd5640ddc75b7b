package com.getcapacitor;

/**
 * Both modes load bridge.e into the web view bridge.k. WebView calls belong on its UI thread.
 */
public final class LoadUrlRunnable implements Runnable {

    public final Bridge bridge;

    public final int mode;

    public LoadUrlRunnable(Bridge bridge, int mode) {
        this.mode = mode;
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Bridge first = bridge;
                first.k.loadUrl(first.e);
                break;
            default:
                Bridge other = bridge;
                other.k.loadUrl(other.e);
                break;
        }
    }
}
