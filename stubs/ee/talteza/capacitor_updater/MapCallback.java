// Stand-in for the updater's result-map callback interface.
package ee.talteza.capacitor_updater;

import java.util.HashMap;

public interface MapCallback {
    void onResult(HashMap map);
}
