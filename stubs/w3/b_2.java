// Stand-in for a caching provider: asks the wrapped one once.
package w3;

public class b_2 implements c_2 {
    private c_2 provider;
    private Object value;

    private b_2(c_2 provider) {
        this.provider = provider;
    }

    public static c_2 a(c_2 provider) {
        return provider instanceof b_2 ? provider : new b_2(provider);
    }

    @Override
    public synchronized Object k() {
        if (provider != null) {
            value = provider.k();
            provider = null;
        }
        return value;
    }
}
