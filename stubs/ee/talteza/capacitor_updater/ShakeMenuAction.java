// Stand-in for the updater's shake-menu action: 0 leaves the preview session, any other reloads it.
package ee.talteza.capacitor_updater;

public class ShakeMenuAction {
    public final int action;
    public final ShakeMenu menu;

    public ShakeMenuAction(int action, ShakeMenu menu) {
        this.action = action;
        this.menu = menu;
    }
}
