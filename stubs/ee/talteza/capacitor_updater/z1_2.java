// Stand-in for the updater's shake-menu action: 0 leaves the preview session, any other reloads it.
package ee.talteza.capacitor_updater;

public class z1_2 {
    public final int a;
    public final j2_2 b;

    public z1_2(int action, j2_2 menu) {
        this.a = action;
        this.b = menu;
    }
}
