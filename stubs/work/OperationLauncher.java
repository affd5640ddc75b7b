// Stand-in for WorkManager's operation states holder.
package work;

public class OperationLauncher {
    public static final SuccessState SUCCESS = new SuccessState();
}
