// Stand-in for WorkManager's WorkGenerationalId.
package model;

public class WorkId {
    public final String workSpecId;

    public WorkId(String workSpecId) {
        this.workSpecId = workSpecId;
    }
}
