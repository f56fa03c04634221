/*
 * Cancels one work item's spec id on each scheduler in the list. It then calls Schedulers.schedule
 * with the same configuration, database and schedulers. Cancelling comes first so each scheduler
 * has dropped its entry for this id before scheduling runs again.
 */
package app.db;

import androidx.work.Configuration;
import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkGenerationalId;

import java.util.Iterator;
import java.util.List;

public final class CancelAndRescheduleRunnable implements Runnable {
    public final Configuration configuration;
    public final WorkDatabase workDatabase;
    public final List schedulers;
    /**
     * Only its work spec id reaches the schedulers, so cancelling covers that spec whatever its
     * generation.
     */
    public final WorkGenerationalId id;

    public CancelAndRescheduleRunnable(List list, WorkGenerationalId workGenerationalId, Configuration configuration, WorkDatabase workDatabase) {
        this.configuration = configuration;
        this.workDatabase = workDatabase;
        this.schedulers = list;
        this.id = workGenerationalId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        List list = this.schedulers;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ((Scheduler) it.next()).cancel(this.id.getWorkSpecId());
        }
        // The same list is passed on, so scheduling uses exactly the schedulers that were just
        // cancelled on.
        Schedulers.schedule(this.configuration, this.workDatabase, (List<Scheduler>) list);
    }
}
