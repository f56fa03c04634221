/*
 * Switches the player to a newly picked item. It stops current playback, rewrites the activity
 * intent extras so that later reads of the intent see the new selection, loads the item, clears
 * the saved resume position and refreshes the controls.
 */
package com.melrelio.app.ui.player

import app.data.model.Episode
import app.data.model.MediaItem
import app.data.model.ActorMediaSelection

class MediaSelectedHandler(
    private val activity: PlayerActivity,
) : (
    MediaItem,
    ActorMediaSelection?,
    Episode?,
    List<Episode>?,
) -> Unit {
    override fun invoke(
        item: MediaItem,
        seasonSelection: ActorMediaSelection?,
        episodeSelection: Episode?,
        episodes: List<Episode>?,
    ) {
        activity.controlsVisibility.reset()
        activity.stopPlayback()
        // Copying into a new ArrayList keeps later changes to the caller's list from reaching the
        // activity.
        activity.episodeList = episodes?.let(::ArrayList)
        activity.intent.putExtra("extra_media", item)
        // Absent selections are removed rather than left over from the previous item.
        if (seasonSelection != null) activity.intent.putExtra("extra_season", seasonSelection)
        else activity.intent.removeExtra("extra_season")
        if (episodeSelection != null) activity.intent.putExtra("extra_episode", episodeSelection)
        else activity.intent.removeExtra("extra_episode")
        if (episodes != null) {
            activity.intent.putParcelableArrayListExtra("extra_episode_list", ArrayList(episodes))
        } else {
            activity.intent.removeExtra("extra_episode_list")
        }
        activity.loadMedia(null, null, item, episodeSelection)
        // NaN and null mark that the new item has no saved position.
        activity.savedPositionSec = Double.NaN
        activity.savedPositionInfo = null
        activity.savedPositionFraction = Float.NaN
        // A default PlayerState is used when the view model has no state yet, so the controls
        // are always refreshed.
        activity.viewModel.playerStateView.value?.let(activity::updateControls)
            ?: activity.updateControls(PlayerState())
    }
}
