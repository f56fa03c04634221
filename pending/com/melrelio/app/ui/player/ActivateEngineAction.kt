package com.melrelio.app.ui.player

internal class ActivateEngineAction(
    private val activity: PlayerActivity,
) : () -> Unit {
    override fun invoke() {
        // Plays the next episode with autoplay on.
        activity.viewModel.playNextEpisode(autoPlay = true)
    }
}
