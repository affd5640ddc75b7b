// Stand-in for AndroidX RecyclerView.LayoutManager over a parent view.
package h1;

import android.view.View;
import android.view.ViewGroup;

public class m0_2 {
    public final ViewGroup parent;
    public int n;

    public m0_2(ViewGroup parent) {
        this.parent = parent;
        // Set once here, while RecyclerView updates the width on each measure.
        this.n = parent.getWidth();
    }

    public int E() {
        return parent.getPaddingLeft();
    }

    public int F() {
        return parent.getPaddingRight();
    }

    public View u(int index) {
        return parent.getChildAt(index);
    }
}
