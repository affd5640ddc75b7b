package com.getcapacitor;

/**
 * Both modes load bridge.appUrl into bridge.webView. WebView calls belong on its UI thread.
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
                first.webView.loadUrl(first.appUrl);
                break;
            default:
                Bridge other = bridge;
                other.webView.loadUrl(other.appUrl);
                break;
        }
    }
}
