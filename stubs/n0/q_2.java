// Stand-in for AndroidX OnApplyWindowInsetsListener.
package n0;

import android.view.View;

public interface q_2 {
    v1_2 f(View view, v1_2 insets);
}
