/*
 * Runs the callback only if requestId still equals the player's preparation generation and the
 * player's playback is this same source instance.
 */
package com.melrelio.app.ui.player

import kotlinx.coroutines.CoroutineScope

class GuardedCallbackLambda(
    private val player: PlayerViewModel,
    private val requestId: Long,
    private val source: PlayerController,
    private val action: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (player.preparationGeneration != requestId) {
            return
        }
        // Compares by reference, so a different controller that is equal but not the same instance
        // is rejected.
        if (player.playback !== source) {
            return
        }
        action()
    }
}
