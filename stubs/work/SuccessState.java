// Stand-in for WorkManager's Operation.State.SUCCESS.
package work;

public class SuccessState {}
