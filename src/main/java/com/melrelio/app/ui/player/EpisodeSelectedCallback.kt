/*
 * Forwards each chosen episode unchanged to the view model's selectEpisode.
 */
package com.melrelio.app.ui.player

import app.data.model.Episode

class EpisodeSelectedCallback(private val viewModel: PlayerViewModel) : (Episode) -> Unit {
    override fun invoke(episode: Episode) {
        viewModel.selectEpisode(episode)
    }
}
