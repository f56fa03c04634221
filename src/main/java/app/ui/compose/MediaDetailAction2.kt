/*
 * Runs one of two actions chosen by kind. Kind 0 is the play action of the media detail screen. It
 * tries, in order, the selected external source, a fallback external source and finally a handoff
 * through PlaybackHelper, and it stops at the first step that plays or shows a message. Any other
 * kind writes the localized connection-failure text into a string state passed as activity. Every
 * viewModel read throws if the property is still unset.
 */
package app.ui.compose

import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.melrelio.app.ui.detail.MediaDetailActivity
import app.aliyun.PlaybackHelper
import app.res.FeedbackUtils
import app.media.CountedRecord
import app.media.LocationRecord
import app.media.PlaybackRecord
import com.melrelio.app.R
import kotlin.jvm.functions.Function0

internal class MediaDetailAction2(private val kind: Int, private val activity: Any) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val activity = activity as MediaDetailActivity
                val viewModel = activity.viewModel
                    ?: throw UninitializedPropertyAccessException("viewModel")
                // For an EpisodeSelectionViewModel, a dialog is shown instead of playing.
                if (viewModel is EpisodeSelectionViewModel) {
                    activity.showDialog.value = true
                    return
                }

                // These four values are read before any source is tried. The episodes list becomes
                // empty when its state holds null.
                val lastPlayback = (activity.viewModel
                    ?: throw UninitializedPropertyAccessException("viewModel")).media.value as PlaybackRecord?
                val lastError = (activity.viewModel
                    ?: throw UninitializedPropertyAccessException("viewModel")).season.value
                val lastOpen = (activity.viewModel
                    ?: throw UninitializedPropertyAccessException("viewModel")).episode.value as LocationRecord?
                val sourceCandidates = (activity.viewModel
                    ?: throw UninitializedPropertyAccessException("viewModel")).episodes.value.orEmpty()

                // Without a playback record the action stops with a short toast (duration 0 is
                // Toast.LENGTH_SHORT) before any source is tried.
                if (lastPlayback == null) {
                    Toast.makeText(activity, FeedbackUtils.getLocalizedString(R.string.playback_record_missing), 0).show()
                    return
                }

                // The selected source is tried first. It is played directly only when it is external
                // and playSource accepts it.
                val direct = activity.sourceSelection().items
                    .firstOrNull { it.id == activity.sourceSelection().id }
                if (direct != null && direct.isExternal && activity.playSource(direct)) {
                    return
                }

                // With no pending sources, try the first external source that has a resolved playback.
                val shouldTryFallback: Boolean =
                    (activity.pendingSources().isEmpty() && (viewModel !is LocalMediaDetailViewModel)) ||
                            (viewModel is LocalMediaDetailViewModel && activity.pendingSources().isEmpty())
                if (shouldTryFallback) {
                    val fallback = activity.sourceSelection().items.firstOrNull {
                        it.isExternal && it.externalPlayback != null
                    }
                    // If playSource rejects the fallback, control continues to the view model type
                    // check below.
                    if (fallback != null && activity.playSource(fallback)) {
                        return
                    }
                }

                val current = activity.viewModel
                    ?: throw UninitializedPropertyAccessException("viewModel")
                // Only the Plex, Emby and local view models reach PlaybackHelper. Every other type gets
                // the no-external-player toast instead.
                if (current !is MediaEpisodeLoader && current !is EmbySeasonRepository && current !is LocalMediaDetailViewModel) {
                    Toast.makeText(
                        activity,
                        FeedbackUtils.getLocalizedString(R.string.no_external_player),
                        0
                    ).show()
                    return
                }

                // The cross-source coordinator must already be initialized, or an
                // UninitializedPropertyAccessException is thrown. It is reset before every
                // handoff.
                val coordinator = activity.crossSourceCoordinator
                    ?: throw UninitializedPropertyAccessException("crossSourceCoordinator")
                coordinator.reset()
                // A selected source of the item itself (not external) passes its file index and resolution to the handoff.
                // Otherwise both are null.
                val inactiveSource = direct?.takeIf { !it.isExternal }
                PlaybackHelper.launchPlayer(
                    activity,
                    lastPlayback,
                    lastError,
                    lastOpen,
                    sourceCandidates as List<LocationRecord>,
                    inactiveSource?.fileIndex,
                    inactiveSource?.resolution
                )
            }
            else -> {
                // In this kind the activity argument holds a MutableState<String>, and the message
                // replaces its value.
                val it = FeedbackUtils.getLocalizedString(R.string.server_connection_failed)
                (activity as MutableState<String>).value = it
            }
        }
    }
}
