/*
 * Compares the view model's epoch with the token captured at scheduling time, and reports the
 * position and duration only when they still match.
 */
package com.melrelio.app.ui.player

/**
 * Skips the position update when a new media session (epoch) has started, as the
 * emitted position belongs to the previous file.
 */
class StaleCheckCoroutine(private val viewModel: PlayerViewModel, private val token: Long, private val position: Double, private val duration: Double) : suspend () -> Unit {

    override suspend fun invoke() {
        if (viewModel.preparationGeneration != token) return
        viewModel.reportPeriodicProgress(position, duration)
    }

}
