/*
 * Suspending wrapper that calls the stored action's invoke once per run.
 */
package com.melrelio.app.ui.player

internal class DeferredActionCoroutine(private val action: PlayerStateUpdate) {
    suspend fun run() {
        action.invoke()
    }
}
