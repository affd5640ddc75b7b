// Stand-in for Material's AdjustedCornerSize: another corner size plus an adjustment.
package p3;

public class b_2 implements d_2 {
    public final float a;
    public final d_2 b;

    public b_2(float adjustment, d_2 other) {
        this.a = adjustment;
        this.b = other;
    }
}
