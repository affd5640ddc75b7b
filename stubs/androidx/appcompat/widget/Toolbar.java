// Stand-in for AndroidX Toolbar: only the members the app's code calls.
package androidx.appcompat.widget;

import l.y2_2;

/**
 * Not a View here, unlike AndroidX, whose Toolbar is a ViewGroup built with a Context.
 */
public class Toolbar {
    /** Menu providers; none by default, so nothing is selected through them. */
    public MenuHost H = () -> false;
    public y2_2 J;
    public boolean overflowShowing;

    public boolean o() {
        return overflowShowing;
    }

    public interface MenuHost {
        boolean a();
    }
}
