/*
 * Retries playback when the player shows an error. It first ends the current analytics session and
 * starts a new one with the same content and attributes. It then plays the same catalog item,
 * cloud file or plain file again inside the view model's scope.
 */
package com.melrelio.app.ui.player

import app.analytics.StringResources
import android.view.View
import androidx.lifecycle.viewModelScope
import com.melrelio.app.R

import kotlinx.coroutines.launch
import app.data.model.PlayableMedia

class RetryClickListener(private val activity: PlayerActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.viewModel.apply {
            // With no error message, a click does nothing, so retry works only from an error
            // state.
            if (playerStateView.value?.errorMessage.isNullOrBlank()) return
            // Without an activity in the view model, nothing is retried or tracked.
            val retryActivity = this.activity ?: return
            val tracking = this.analytics
            tracking.trackAction("retry")
            // Only a session that exists and has not ended is restarted. A missing source type
            // becomes "unknown" and a missing media kind becomes "video".
            if (tracking.session?.ended == false) {
                val contentId = tracking.mediaIdentity
                if (contentId != null) {
                    val attributes = tracking.sessionProperties
                    tracking.endPlayback("retry")
                    tracking.startPlayback(
                        contentId,
                        attributes["source_type"] as? String ?: "unknown",
                        attributes["media_kind"] as? String ?: "video",
                    )
                }
            }
            // A catalog item is played again at its file and resolution; a cloud file or a plain
            // file is opened again. With none, an error message is shown.
            val item = mediaItem
            val cloud = cloudFile
            val file = playableMedia
            val title = playerStateView.value?.mediaTitle
            when {
                item != null -> viewModelScope.launch {
                    // The item is replayed at the season, episode, file index and resolution
                    // recorded for the current source.
                    playMedia(retryActivity, item, season, episode, episodes, fileIndex, mediaSource?.resolution, false, null)
                }
                cloud != null -> viewModelScope.launch { playCloudFile(retryActivity, cloud, title) }
                file != null -> viewModelScope.launch { playFile(retryActivity, file, title) }
                else -> failPlayback(StringResources.getLocalizedString(R.string.player_missing_playable_media))
            }
        }
    }
}
