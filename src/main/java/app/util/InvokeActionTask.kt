/*
 * Wraps a StaleCheckCoroutine so it can be run later from a coroutine.
 */
package app.util

import com.melrelio.app.ui.player.StaleCheckCoroutine

class InvokeActionTask(private val action: StaleCheckCoroutine) {
    suspend fun run() {
        action.invoke()
    }
}
