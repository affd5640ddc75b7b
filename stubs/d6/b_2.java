// Stand-in for AndroidX WebKit's boundary adapter: a proxy of an interface over an InvocationHandler.
package d6;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class b_2 {
    public static Object j(Class type, InvocationHandler handler) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, handler);
    }
}
