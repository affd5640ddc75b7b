// Stand-in for a holder of either a provider (whose value it gives) or a ContentInfo.
package w1;

import android.view.ContentInfo;

import javax.inject.Provider;

public class h implements Provider {
    public final Object a;

    public h(int kind, Provider provider) {
        this.a = provider;
    }

    public h(ContentInfo info) {
        this.a = info;
    }

    @Override
    public Object get() {
        return ((Provider) a).get();
    }
}
