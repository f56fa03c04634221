/*
 * A deferred progress report that forwards position and duration to the player's periodic
 * reporter.
 */
package com.melrelio.app.ui.player

class ApplyProgressLambda(
    private val player: PlayerViewModel,
    private val requestId: Long,
    private val position: Double,
    private val duration: Double,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Ignore updates that belong to a superseded request.
        if (player.preparationGeneration != requestId) {
            return
        }
        player.reportPeriodicProgress(position, duration)
    }
}
