// Stand-in for AndroidX ProfileInstaller's diagnostics callback.
package f1;

public interface d_2 {
    void l();

    void n(int resultCode, Object extra);
}
