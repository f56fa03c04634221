/*
 * Waits the given delay, then stamps the playback state with the current time, and only after that
 * invokes the completion action.
 */
package app.util

import com.melrelio.app.ui.player.StaleCheckCoroutine
import kotlinx.coroutines.delay

class LaunchTask(private val delayMillis: Long, private val state: PlaybackState, private val onDone: StaleCheckCoroutine) {
    suspend fun run() {
        delay(delayMillis)
        state.lastUpdated = System.currentTimeMillis()
        onDone.invoke()
    }
}
