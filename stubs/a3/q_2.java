// Stand-in for Material's BottomSheetDialog: its sheet j, behavior g and edge-to-edge callback n.
package a3;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class q_2 extends Dialog {
    public p_2 n;
    public final BottomSheetBehavior g = new BottomSheetBehavior();
    public final View j;

    public q_2(Context context) {
        super(context);
        this.j = new FrameLayout(context);
    }
}
