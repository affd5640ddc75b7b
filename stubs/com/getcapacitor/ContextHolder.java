// Stand-in for the holder of the Context that the app-update provider chain is built on.
package com.getcapacitor;

import android.content.Context;

public class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
