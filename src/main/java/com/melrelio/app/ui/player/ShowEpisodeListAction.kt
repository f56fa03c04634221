/*
 * Opens the episode list over the player, but does nothing if the overlay dialog is already
 * showing. It needs a current episode and a list of episodes, taken from the view model or else
 * from the activity's list filtered to Episode; if either is missing, it returns. With a controls
 * view it shows EpisodeListDialog and stores it as the overlay dialog; otherwise it shows
 * EpisodeListDialog2.
 */
package com.melrelio.app.ui.player

import app.data.model.Episode
import kotlin.jvm.internal.Ref

class ShowEpisodeListAction(private val activity: PlayerActivity) : () -> Unit {
    override fun invoke() {
        if (activity.overlayDialog?.isShowing == true) {
            return
        }

        val currentEpisode = activity.viewModel.episode ?: return
        val episodes = activity.viewModel.episodes ?: activity.episodeList?.filterIsInstance<Episode>() ?: return
        val controlsContainer = activity.controlsView

        if (controlsContainer != null) {
            // The flag is set to true when the user returns to the controls and is handed to
            // PlayerDeferredAction, so the flag can be read after the dialog is shown.
            val wasPlaying = Ref.BooleanRef()

            val overlayDialog = EpisodeListDialog(
                context = controlsContainer.context,
                currentEpisode = currentEpisode,
                episodes = episodes,
                selectedSeason = activity.viewModel.season?.seasonNumber,
                playbackState = { activity.viewModel.playerStateView.value ?: PlayerState() },
                onReturnToControls = {
                    wasPlaying.element = true
                } ,
                onEpisodeSelected = EpisodeSelectedCallback(activity.viewModel),
            )
            activity.overlayDialog = overlayDialog

            // With pausePlaybackOnShow set to false, playback keeps running while the list is
            // open.
            PlayerActivity.showDialog( activity , overlayDialog  ,
                deferredAction = PlayerDeferredAction( 0 ,wasPlaying ),
                pausePlaybackOnShow = false,
            )

        }
        else {
            PlayerActivity.showDialog( activity , EpisodeListDialog2(
                activity,
                currentEpisode = currentEpisode,
                episodeList = episodes,
                onEpisodeSelected = EpisodeSelectedCallback(activity.viewModel),
            ))
        }
    }
}
