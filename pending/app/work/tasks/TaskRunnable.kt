/*
 * A Runnable whose kind chooses the work. Kind 0 logs a fragment strict-mode violation, with
 * target as a String describing where it happened. Kind 1 hands a WorkGenerationalId to
 * Processor.b, and any other kind hands an activity to ActivityFramesTracker.b.
 */
package app.work.tasks

import android.app.Activity
import androidx.fragment.app.strictmode.Violation
import androidx.work.impl.Processor
import androidx.work.impl.model.WorkGenerationalId
import io.sentry.android.core.ActivityFramesTracker
import io.sentry.android.core.SentryLogcatAdapter

class TaskRunnable(
    val kind: Int,
    val target: Any,
    val payload: Any,
) : Runnable {
    override fun run() {
        if (kind == 0) {
            val violation = payload as Violation
            SentryLogcatAdapter.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + target as String, violation)
            // The violation is thrown out of run, so it ends the thread running this task.
            throw violation
        }
        if (kind == 1) {
            Processor.b(target as Processor, payload as WorkGenerationalId)
            return
        }
        val activity = payload as Activity
        ActivityFramesTracker.b(target as ActivityFramesTracker, activity)
    }
}
