// Stand-in for AndroidX RecyclerView's ViewBoundsCheck.Callback.
package h1;

import android.view.View;

public interface k1_2 {
    int p();

    int g();

    View o(int index);

    int r(View view);

    int h(View view);
}
