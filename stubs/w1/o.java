// Stand-in for Material's swipe-dismiss accessibility command.
package w1;

import android.view.View;

public interface o {
    boolean a(View view);
}
