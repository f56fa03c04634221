package app.analytics

import com.melrelio.app.ui.player.ApplyProgressLambda
import kotlinx.coroutines.delay

/**
 * Wrapper for tasks with delay
 */
class DelayedTimestampTask(
    val delayMillis: Long,
    val holder: CancellableJobHolder,
    val action: ApplyProgressLambda
) {
    /**
     * Waits delayMillis, stamps the holder's start time, then runs the action. If cancelled during
     * the delay, neither the stamp nor the action happens.
     */
    suspend fun execute() {
        delay(delayMillis)
        holder.startedAtMillis = System.currentTimeMillis()
        action()
    }
}
