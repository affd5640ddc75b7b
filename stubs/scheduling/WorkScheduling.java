// Stand-in for WorkManager's Schedulers: hands every stored work spec to every scheduler.
package scheduling;

import androidx.work.impl.WorkDatabase;

import java.util.List;

import work.WorkConfig;

public class WorkScheduling {
    /**
     * Ignores config and schedules every stored id, unlike WorkManager, which filters eligible
     * work and applies scheduler limits.
     */
    public static void scheduleAll(WorkConfig config, WorkDatabase database, List<WorkScheduler> schedulers) {
        for (String workSpecId : database.workSpecIds) {
            for (WorkScheduler scheduler : schedulers) {
                scheduler.schedule(workSpecId);
            }
        }
    }
}
