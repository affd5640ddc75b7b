// Stand-in for AndroidX ActionMenuView: its menu builder callback and item click listener.
package androidx.appcompat.widget;

/**
 * A plain object here, unlike AndroidX, where ActionMenuView is a View.
 */
public class ActionMenuView {
    public k.k_2 w;
    public l.n_2 B;
}
