// Stand-in for a holder of either a provider (whose value it gives) or a ContentInfo.
package w1;

import android.view.ContentInfo;

public class h implements w3.c_2 {
    public final Object a;

    public h(int kind, w3.c_2 provider) {
        this.a = provider;
    }

    public h(ContentInfo info) {
        this.a = info;
    }

    @Override
    public Object k() {
        return ((w3.c_2) a).k();
    }
}
