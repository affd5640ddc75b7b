// Stand-in for AndroidX ContentInfoCompat.
package n0;

public class f_2 {
    public final w1.h a;

    public f_2(w1.h compat) {
        this.a = compat;
    }
}
