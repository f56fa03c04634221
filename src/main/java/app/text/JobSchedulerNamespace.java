/*
 * Returns the given JobScheduler scoped to one fixed work scheduler namespace string.
 */
package app.text;

import android.app.job.JobScheduler;

public abstract class JobSchedulerNamespace {

    public static JobScheduler forWorkNamespace(JobScheduler jobScheduler) {
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler");
    }
}
