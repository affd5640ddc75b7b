// Stand-in for WorkManager's traced block.
package functions;

public interface Action {
    void invoke();
}
