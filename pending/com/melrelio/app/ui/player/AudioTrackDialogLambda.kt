/*
 * Opens the audio track picker from a coroutine. It snapshots playback state, reads the tracks
 * from the view model, and then shows either a dialog or a toast. The snapshot is restored in the
 * finally block.
 */
package com.melrelio.app.ui.player

import android.widget.Toast
import app.util.SearchHistory
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

/**
 * Shows the audio track picker; the playback state is snapshotted first and
 * restored afterwards, whatever happens while the dialog is set up.
 */
class AudioTrackDialogLambda(private val activity: PlayerActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Taken before any other view-model call so the finally block always has a snapshot to
        // restore, even if the track query throws.
        val playbackSnapshot = activity.viewModel.snapshotPlaybackState()
        try {
            val audioTracks = activity.viewModel.audioTracks()
                .filter { it.id != PlayerAudioTrack.AUTO.id }
            val selectedAudioTrack = activity.viewModel.selectedAudioTrack()
            if (audioTracks.isNotEmpty()) {
                activity.showPlayerDialog(
                    AudioTrackDialog(activity, audioTracks, selectedAudioTrack, PlayerTrackAction(0, activity))
                )
            } else {
                Toast.makeText(activity, SearchHistory.getLocalizedString(2131887762), 0).show()
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation still propagates to the caller; the finally block runs
            // first and restores the snapshot.
            throw e
        } catch (e: Exception) {
            HMLog.e("PlayerActivity", "Error showing audio dialog", e)
            Toast.makeText(activity, SearchHistory.getLocalizedString(2131887673), 0).show()
        } finally {
            activity.viewModel.restorePlaybackState(playbackSnapshot)
        }
    }
}
