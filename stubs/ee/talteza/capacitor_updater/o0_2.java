// Stand-in for the updater's bundle store: the current bundle and its path.
package ee.talteza.capacitor_updater;

import android.content.Context;

import java.io.File;

public class o0_2 {
    private final Context context;
    private String current = "builtin";

    public o0_2(Context context) {
        this.context = context;
    }

    public void B0(String id) {
        current = id;
    }

    public String Q() {
        return current.equals("builtin") ? "public" : new File(context.getFilesDir(), "versions/" + current).getPath();
    }
}
