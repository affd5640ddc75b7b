// Stand-in for AndroidX ToolbarActionBar's menu callback.
package g;

public class k0_2 implements l.y2_2 {
    public final l0_2 a;

    public k0_2(l0_2 actionBar) {
        this.a = actionBar;
    }
}
