// Stand-in for AndroidX LiveData: keeps the value it is given.
package androidx.lifecycle;

public class c0_2 {
    public volatile Object value;

    public void f(Object value) {
        this.value = value;
    }
}
