// Stand-in for the updater's bundle info: its id.
package ee.talteza.capacitor_updater;

public class BundleInfo {
    private final String id;

    public BundleInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
