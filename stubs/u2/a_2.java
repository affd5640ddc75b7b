// Stand-in for the Play Tasks failure listener.
package u2;

public interface a_2 {
    void onFailure(Exception e);
}
