/*
 * Handles a retry tap on the player. It gives up silently unless the view model has a UI state
 * with a non-blank stream URL and a host activity. It then logs a retry event, restarts playback
 * tracking for remote sources, resets the session and reloads from the first available source.
 * Document and direct-URL reloads run as coroutines in the view model's scope, so onClick returns
 * before they finish.
 */
package com.melrelio.app.ui.player

import android.view.View
import androidx.lifecycle.viewModelScope
import com.melrelio.app.R
import app.analytics.StringResources as ResourceStrings
import kotlinx.coroutines.launch
import app.data.model.PlayableMedia

class RetryClickListener(
    private val activity: PlayerActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val vm = activity.viewModel
        val state = vm.uiState.value ?: return
        if (state.streamUrl.isNullOrBlank()) return
        val host = vm.hostActivity ?: return
        vm.eventLogger.logEvent("retry")
        val tracker = vm.tracker
        val sourceInfo = tracker.sourceInfo
        // Tracking restarts only for a remote source with a known media id, reusing the session's
        // source_type and media_kind or falling back to unknown and video.
        if (sourceInfo?.isRemote == true) {
            val currentMediaId = tracker.mediaId
            if (currentMediaId != null) {
                val currentSourceType =
                    tracker.sessionProperties["source_type"] ?: "unknown"
                val currentMediaKind =
                    tracker.sessionProperties["media_kind"] ?: "video"
                tracker.startPlayback(currentMediaId, currentSourceType, currentMediaKind)
            }
        }
        vm.session?.reset()
        // Order matters: a resume URL or PlayableMedia document is re-resolved before other
        // documents, then a direct URL.
        when {
            vm.resumeUrl != null || vm.safDocument is PlayableMedia -> {
                vm.resolveSource(vm.position?.source, vm.tag)
            }

            vm.safDocument != null -> {
                vm.viewModelScope.launch { vm.openDocument(host) }
            }

            vm.sourceUrl != null -> {
                vm.viewModelScope.launch { vm.openDirectUrl(host) }
            }

            else -> vm.showError(
                ResourceStrings.getString(R.string.error_no_source)
            )
        }
    }
}
