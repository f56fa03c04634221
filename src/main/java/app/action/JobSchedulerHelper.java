/*
 * Returns a JobScheduler scoped to the fixed namespace androidx.work.systemjobscheduler, built
 * from the scheduler it is given.
 */
package app.action;

import android.app.job.JobScheduler;

public abstract class JobSchedulerHelper {

    public static JobScheduler forWorkNamespace(JobScheduler jobScheduler) {
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler");
    }
}
