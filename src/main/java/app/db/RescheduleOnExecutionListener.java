/*
 * An ExecutionListener that, after each work execution, queues a CancelAndRescheduleRunnable on a
 * serial executor. The runnable carries the finished work's id together with the stored
 * schedulers, configuration and database. The calling thread only enqueues the task. The
 * cancelling and rescheduling happen later on the executor, one task at a time and in the order
 * the executions were reported.
 */
package app.db;

import androidx.work.Configuration;
import androidx.work.impl.ExecutionListener;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.utils.SerialExecutorImpl;

import java.util.List;

public final class RescheduleOnExecutionListener implements ExecutionListener {
    public final Configuration configuration;
    public final WorkDatabase workDatabase;
    public final List schedulers;
    public final SerialExecutorImpl executor;

    public RescheduleOnExecutionListener(SerialExecutorImpl serialExecutorImpl, List list, Configuration configuration, WorkDatabase workDatabase) {
        this.configuration = configuration;
        this.workDatabase = workDatabase;
        this.schedulers = list;
        this.executor = serialExecutorImpl;
    }

    @Override // androidx.work.impl.ExecutionListener
    public final void onExecuted(WorkGenerationalId workGenerationalId, boolean z) {
        Configuration configuration = this.configuration;
        WorkDatabase workDatabase = this.workDatabase;
        List list = this.schedulers;
        this.executor.execute(new CancelAndRescheduleRunnable(list, workGenerationalId, configuration, workDatabase));
    }
}
