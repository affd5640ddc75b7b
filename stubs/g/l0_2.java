// Stand-in for AndroidX ToolbarActionBar: the window callback and the toolbar's wrapper.
package g;

import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public class l0_2 {
    public final Wrapper a;
    public final Window.Callback b;

    public l0_2(Toolbar toolbar, Window.Callback callback) {
        this.a = new Wrapper(toolbar);
        this.b = callback;
    }

    public static class Wrapper {
        public final Toolbar a;

        Wrapper(Toolbar toolbar) {
            this.a = toolbar;
        }
    }
}
