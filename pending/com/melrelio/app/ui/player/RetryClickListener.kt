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
            // Retry does nothing unless an error message is shown and a host activity exists.
            if (state.value?.errorMessage.isNullOrBlank()) return
            val retryActivity = hostActivity ?: return
            this.buffering.recordInteractionAction("retry")
            val tracking = this.analytics
            // Analytics restart only for an active session with a known content id. Missing
            // attributes default to "unknown" and "video".
            if (tracking.session?.active == true) {
                val contentId = tracking.contentId
                if (contentId != null) {
                    tracking.restartSession(
                        contentId,
                        tracking.attributes["source_type"] ?: "unknown",
                        tracking.attributes["media_kind"] ?: "video",
                    )
                }
            }
            playbackSession?.reload()
            // Without a playlist, and when the item is not PlayableMedia, the item or pending
            // decision is reloaded instead of played. With neither, an error message is shown.
            if (playlist == null && currentItem !is PlayableMedia) {
                val item = currentItem
                val decision = decisionJob
                when {
                    item != null -> viewModelScope.launch { loadItem(retryActivity, item) }
                    decision != null -> viewModelScope.launch { applyRemotePlaybackDecision(retryActivity, decision) }
                    else -> showMessage(StringResources.getLocalizedString(R.string.player_missing_playable_media))
                }
                return
            }
            // Otherwise replay at the current resolution, keeping the paused start flag.
            play(mediaSource?.resolution, startPaused)
        }
    }
}
