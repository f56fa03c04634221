/*
 * Wraps a WorkContinuationImpl so that invoking the wrapper enqueues that continuation's work
 * through EnqueueRunnable and returns Unit.
 */
package app.util.url;

import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.utils.EnqueueRunnable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WorkContinuationEnqueuer implements Function0 {

    public final WorkContinuationImpl continuation;

    public WorkContinuationEnqueuer(WorkContinuationImpl workContinuationImpl) {
        this.continuation = workContinuationImpl;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        WorkContinuationImpl workContinuationImpl = this.continuation;
        // The getClass() call works as a null check: a null continuation throws
        // NullPointerException before anything is enqueued.
        workContinuationImpl.getClass();
        EnqueueRunnable.enqueue(workContinuationImpl);
        return Unit.INSTANCE;
    }
}
