// Stand-in for the updater's bundle info: its id.
package ee.talteza.capacitor_updater;

public class b_2 {
    private final String id;

    public b_2(String id) {
        this.id = id;
    }

    public String b() {
        return id;
    }
}
