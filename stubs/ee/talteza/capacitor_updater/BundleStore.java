// Stand-in for the updater's bundle store: the current bundle and its path.
package ee.talteza.capacitor_updater;

import android.content.Context;

import java.io.File;

public class BundleStore {
    private final Context context;
    private String current = "builtin";

    public BundleStore(Context context) {
        this.context = context;
    }

    public void setCurrentBundle(String id) {
        current = id;
    }

    public String getCurrentBundlePath() {
        return current.equals("builtin") ? "public" : new File(context.getFilesDir(), "versions/" + current).getPath();
    }
}
