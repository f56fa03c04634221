/*
 * Waits delayMillis, stores the current wall-clock time in tracker.lastRunAt, then runs block, so
 * the timestamp is set just before block runs.
 */
package app.analytics

import com.melrelio.app.ui.player.DelayedSeekLambda
import kotlinx.coroutines.delay

class DelayedInvokeLambda(val delayMillis: Long, val tracker: JobTracker, val block: DelayedSeekLambda) {

    suspend operator fun invoke() {
        delay(delayMillis)
        tracker.lastRunAt = System.currentTimeMillis()
        block.invoke()
    }
}
