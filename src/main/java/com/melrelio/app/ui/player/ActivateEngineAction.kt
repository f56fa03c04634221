package com.melrelio.app.ui.player

internal class ActivateEngineAction(
    private val activity: PlayerActivity,
) : () -> Unit {
    override fun invoke() {
        // The next-episode button: a user-initiated move to the next episode.
        activity.viewModel.playNextEpisode(userInitiated = true)
    }
}
