// Stand-in for AndroidX LiveData: keeps the value it is given.
package androidx.lifecycle;

public class LiveData {
    public volatile Object value;

    /**
     * Stores the value at once, unlike AndroidX, which sets it later on the main thread and
     * notifies observers.
     */
    public void postValue(Object value) {
        this.value = value;
    }
}
