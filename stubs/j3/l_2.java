// Stand-in for AndroidX's runnable that shows the soft keyboard for a view.
package j3;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class l_2 implements Runnable {
    private final View view;

    public l_2(View view, int kind) {
        this.view = view;
    }

    @Override
    public void run() {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }
}
