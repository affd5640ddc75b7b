// Stand-in for AndroidX ActivityResultCallback.
package resultapi;

public interface ResultCallback<O> {
    void onResult(O result);
}
