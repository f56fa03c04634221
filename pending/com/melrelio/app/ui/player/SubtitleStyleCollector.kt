/*
 * Suspends while passing each event from the session source to a TrackSelectionCollector that
 * holds the delay and the callback.
 */
package com.melrelio.app.ui.player

import app.catalog2.PlaybackPlan

suspend fun collectSubtitleStyle(viewModel: PlayerSession, delayMs: Long, callback: PlaybackPlan) {
    viewModel.source.events.collect(
        TrackSelectionCollector(delayMs, viewModel, callback)
    )
}
