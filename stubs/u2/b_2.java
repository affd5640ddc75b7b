// Stand-in for the Play Tasks success listener.
package u2;

public interface b_2 {
    void onSuccess(Object result);
}
