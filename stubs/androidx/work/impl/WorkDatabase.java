// Stand-in for WorkManager's database: the ids of its work specs.
package androidx.work.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain list of ids here, unlike WorkManager, whose WorkDatabase is a Room database.
 */
public class WorkDatabase {
    public final List<String> workSpecIds = new ArrayList<>();
}
