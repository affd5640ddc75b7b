// Stand-in for Material's SwipeDismissBehavior: swipe direction d (0 start to end, 1 end to start, 2 any)
// and the listener told of a dismiss.
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior {
    public int d = 2;
    public OnDismissListener listener;

    public interface OnDismissListener {
        void onDismiss(View view);
    }

    public boolean v(View view) {
        return true;
    }
}
