// Stand-in for Play's AppUpdateManager: answers "no update" unless a test sets the info.
package v3;

import android.content.Context;

public class f_2 {
    public final Context context;
    public final String packageName;
    /** Set only by tests: the info (or the failure) the store answers with. */
    public a_2 info;
    public Exception failure;
    public a_2 started;

    public f_2(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public p5.e_2 b() {
        p5.e_2 task = new p5.e_2();
        task.complete(failure == null ? (info != null ? info : new a_2(1)) : null, failure);
        return task;
    }

    public void start(a_2 update) {
        started = update;
    }
}
