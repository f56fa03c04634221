/*
 * Opens the audio track picker, wired to the selection listener, while holding a retain token. If
 * no explicit tracks exist it shows a toast instead, and on errors it shows a failure toast.
 */
package com.melrelio.app.ui.player

import android.widget.Toast
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException
import app.analytics.getLocalizedString

private class ShowAudioTrackDialogJob(private val activity: PlayerActivity) {
    suspend fun call() {
        // The token is released in finally, so it is freed on every exit, including the early
        // return and cancellation.
        val token = activity.viewModel.addRetainToken()
        try {
            // The automatic entry is removed, so a list holding only that entry counts as empty.
            val tracks = activity.viewModel.listAudioTracks().filter { it.id != PlayerAudioTrack.AUTO.id }
            val active = activity.viewModel.currentAudioTrack()
            if (tracks.isEmpty()) {
                Toast.makeText(activity, getLocalizedString(R.string.player_audio_none), Toast.LENGTH_SHORT).show()
                return
            }
            activity.showDialog(AudioTrackDialog(activity, tracks, active, AudioTrackSelectionListener(activity)))
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            HMLog.e("PlayerActivity", "Error showing audio dialog", error)
            Toast.makeText(activity, getLocalizedString(R.string.player_audio_load_failed), Toast.LENGTH_SHORT).show()
        } finally {
            activity.viewModel.releaseToken(token)
        }
    }
}
