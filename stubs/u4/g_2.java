// Stand-in for Kotlin's parameter null check.
package u4;

public class g_2 {
    public static void e(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
