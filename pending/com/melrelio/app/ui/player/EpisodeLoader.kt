/*
 * Asks the player view model to load one episode of a media item, using the supplied episode list.
 * The show info is read from the view model when load runs.
 */
package com.melrelio.app.ui.player

import app.data.model.Episode
import app.data.model.MediaItem

internal class EpisodeLoader(
    private val viewModel: PlayerViewModel,
    private val item: MediaItem,
    private val episode: Episode,
    private val episodes: List<Episode>
) {
    suspend fun load() {
        // Returns without loading if the view model has no host activity.
        val activity = viewModel.hostActivity ?: return
        viewModel.loadEpisode(
            activity = activity,
            item = item,
            showInfo = viewModel.currentShowInfo,
            episode = episode,
            episodes = episodes,
            null,
            null,
            true,
            null
        )
    }
}
