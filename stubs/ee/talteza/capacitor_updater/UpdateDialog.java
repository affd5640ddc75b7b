// Stand-in for the updater's update dialog state.
package ee.talteza.capacitor_updater;

public class UpdateDialog {
    public boolean showing;
}
