/*
 * Feeds each coordinator UI state emission into a ResolutionCollector for the given player view
 * model.
 */
package com.melrelio.app.ui.player

internal class SubtitleTrackCollector(private val coordinator: CrossSourcePlaybackViewModel, private val viewModel: PlayerViewModel) {
    suspend fun collectTracks() {
        coordinator.uiStateFlow.collect(ResolutionCollector(viewModel))
    }
}
