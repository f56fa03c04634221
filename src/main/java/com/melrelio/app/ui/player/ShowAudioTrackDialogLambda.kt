/*
 * Shows an audio track picker while holding a view model token. The automatic entry is left out of
 * the list, and an empty list gives a toast instead of a dialog. Any failure other than
 * cancellation is logged and reported with a toast, and the token is released on every path.
 */
package com.melrelio.app.ui.player

import android.widget.Toast
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException
import app.analytics.StringResources

@Suppress("TooGenericExceptionCaught")
internal class ShowAudioTrackDialogLambda(
    private val activity: PlayerActivity,
) {
    private val vm get() = activity.viewModel

    suspend fun run() {
        val token = vm.acquireToken()
        try {
            // Tracks are matched by id, so every entry carrying the AUTO id is removed, not just
            // that one instance.
            val tracks = vm.audioTracks().filter { it.id != PlayerAudioTrack.AUTO.id }
            val selected = vm.currentAudioTrack()
            if (tracks.isEmpty()) {
                Toast.makeText(
                    activity,
                    StringResources.getLocalizedString(R.string.player_audio_no_tracks),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                activity.showDialog(
                    AudioTrackDialog(
                        context = activity,
                        audioTracks = ArrayList(tracks),
                        selectedTrack = selected,
                        onTrackSelected = AudioTrackSelectListener(0, activity)
                    )
                )
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine ends without showing the failure toast.
            throw e
        } catch (e: Exception) {
            HMLog.e("PlayerActivity", "Error showing audio dialog", e)
            Toast.makeText(
                activity,
                StringResources.getLocalizedString(R.string.player_audio_show_failed),
                Toast.LENGTH_SHORT
            ).show()
        } finally {
            vm.releaseToken(token)
        }
    }
}
