/*
 * Switches the player activity to a newly chosen item. It closes the overlay and error dialogs,
 * then writes the item, season, episode and episode list into the intent extras. Extras for null
 * arguments are removed, so values from the previous item do not remain. It then updates the SMB
 * proxy state, resets the seek target, auto-play and speed, and refreshes metadata from the
 * current player state, or from a default state when that is null.
 */
package com.melrelio.app.ui.player

import app.data.model.Episode
import app.data.model.MediaItem
import com.melrelio.app.service.BaseSeason

private class MediaSelectionHandler(private val activity: PlayerActivity) : (MediaItem, BaseSeason?, Episode?, List<Episode>?) -> Unit {
    override fun invoke(
        item: MediaItem,
        season: BaseSeason?,
        episode: Episode?,
        episodes: List<Episode>?,
    ) {
        activity.overlayDialog?.dismiss()
        activity.overlayDialog = null
        activity.dismissErrorDialog()
        // Copied into a new ArrayList, so later changes to the caller's list do not affect
        // episodeList.
        activity.episodeList = episodes?.let { ArrayList(it) }
        activity.intent.putExtra("extra_media", item)
        if (season != null) activity.intent.putExtra("extra_season", season) else activity.intent.removeExtra("extra_season")
        if (episode != null) activity.intent.putExtra("extra_episode", episode) else activity.intent.removeExtra("extra_episode")
        if (episodes != null) activity.intent.putParcelableArrayListExtra("extra_episode_list", ArrayList(episodes)) else activity.intent.removeExtra("extra_episode_list")
        activity.updateSmbProxyState(null, null, item, episode)
        activity.seekTarget = Double.NaN
        activity.lastAutoPlay = null
        activity.playbackSpeed = Float.NaN
        activity.updateMetadata(activity.viewModel.playerStateView.value ?: PlayerState())
    }
}
