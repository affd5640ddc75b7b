// Stand-in for AndroidX ViewCompat's view map.
package n0;

import java.util.WeakHashMap;

public class o0_2 {
    public static final WeakHashMap a = new WeakHashMap();
}
