// Stand-in for the holder of the Context that the app-update provider chain is built on.
package com.getcapacitor;

import android.content.Context;

public class a_2 {
    public final Context a;

    public a_2(Context context) {
        this.a = context;
    }
}
