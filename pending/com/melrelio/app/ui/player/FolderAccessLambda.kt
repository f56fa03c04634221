/*
 * Switches the player activity to a newly chosen media item. It closes the open dialog, stores the
 * episode list, and rewrites the intent extras for media, season, next episode and episodes. It
 * then clears the previous item's URL, pending position and speed, and refreshes the title.
 */
package com.melrelio.app.ui.player

import app.data.model.ActorMediaSelection
import app.data.model.Episode
import app.data.model.MediaItem

internal class FolderAccessLambda(private val activity: PlayerActivity) : (MediaItem, ActorMediaSelection?, Episode?, List<*>?) -> Unit {
    override fun invoke(
        selectedMedia: MediaItem,
        selectedVersion: ActorMediaSelection?,
        nextEpisode: Episode?,
        episodes: List<*>?,
    ) = with(activity) {
        dismissAlertDialog()
        episodeList = episodes?.let { ArrayList(it as List<Episode>) }
        intent.putExtra("extra_media", selectedMedia)
        // Each optional extra is either replaced or removed, so a value left from the previous
        // item never survives the switch.
        if (selectedVersion != null) {
            intent.putExtra("extra_season", selectedVersion)
        } else {
            intent.removeExtra("extra_season")
        }
        if (nextEpisode != null) {
            intent.putExtra("extra_episode", nextEpisode)
        } else {
            intent.removeExtra("extra_episode")
        }
        if (episodes != null) {
            intent.putParcelableArrayListExtra("extra_episode_list", ArrayList(episodes as List<Episode>))
        } else {
            intent.removeExtra("extra_episode_list")
        }
        updateKeepAwake(nextUrl = null, nextRequest = null, nextMedia = selectedMedia, nextEpisode = nextEpisode)
        // NaN marks both the position and the speed as unset.
        pendingPlayerContinuationPosition = Double.NaN
        currentUrl = null
        playbackSpeed = Float.NaN
        updateTitle(viewModel.state.value ?: PlayerState())
    }
}
