/*
 * Reads the subtitle tracks and the current track from the PlayerActivity view model while a token
 * is held. It then shows a SubtitleSettingsDialog wired to activity callbacks, or a toast when
 * there are no tracks.
 */
package com.melrelio.app.ui.player

import app.analytics.StringResources
import android.widget.Toast
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog

import java.util.concurrent.CancellationException

/**
 * Shows the subtitle track dialog, or a short toast when there are no tracks. The dialog hold from
 * acquireToken is released in every case.
 */
suspend fun showSubtitleDialog(activity: PlayerActivity) {
    val hold = activity.viewModel.acquireToken()
    try {
        val tracks = activity.viewModel.subtitleTracks()
        val selectedTrack = activity.viewModel.currentSubtitleTrack()
        if (tracks.isNotEmpty()) {
            activity.showDialog(
                SubtitleSettingsDialog(
                    context = activity,
                    tracks = tracks,
                    currentTrack = selectedTrack,
                    playback = activity.playbackView,
                    openPosition = ActivityAction(0, activity),
                    openDelay = PlayerDialogAction(activity, 0),
                    onTrackSelected = { track -> PlayerCallback3(0, activity).invoke(track) },
                ),
            )
        } else {
            Toast.makeText(
                activity,
                StringResources.text(R.string.subtitle_loaded),
                Toast.LENGTH_SHORT,
            ).show()
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown before the general Exception branch, so a cancelled coroutine
        // stops instead of logging an error and showing the failure toast.
        throw e
    } catch (e: Exception) {
        // Any other failure, whether reading tracks or building and showing the dialog, is logged
        // and reported with a short toast rather than propagated.
        HMLog.e("PlayerActivity", "Error showing subtitle dialog", e)
        Toast
            .makeText(
                activity,
                StringResources.text(R.string.subtitle_load_failed),
                Toast.LENGTH_SHORT,
            ).show()
    } finally {
        activity.viewModel.releaseToken(hold)
    }
}
