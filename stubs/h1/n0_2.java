// Stand-in for AndroidX RecyclerView.LayoutParams: margins plus decoration insets b.
package h1;

import android.graphics.Rect;
import android.view.ViewGroup;

public class n0_2 extends ViewGroup.MarginLayoutParams {
    public final Rect b = new Rect();

    public n0_2(int width, int height) {
        super(width, height);
    }
}
