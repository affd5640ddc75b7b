// Stand-in for Material's bottom sheet edge-to-edge callback.
package a3;

import android.view.View;
import android.view.Window;

public class p_2 {
    public final View a;
    public final n0.v1_2 b;
    public Window c;

    public p_2(View sheet, n0.v1_2 insets) {
        this.a = sheet;
        this.b = insets;
    }

    /**
     * Only stores the window, while Material's callback also reads the window's light status bar
     * setting.
     */
    public void e(Window window) {
        this.c = window;
    }
}
