/*
 * Suspending wrapper that runs the held PlayerAction.
 */
package com.melrelio.app.ui.player

internal class PlaybackStateUpdate(
    private val action: PlayerAction
) {
    suspend fun invoke() {
        action.invoke()
    }
}
