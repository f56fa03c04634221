/*
 * Opens the subtitle settings dialog from the player while holding a view-model token, released in
 * every outcome. Tracks and the active track are loaded first; an empty list shows a toast instead
 * of a dialog. Cancellation is rethrown, and any other failure is logged and reported with a
 * toast.
 */
package com.melrelio.app.ui.player

import app.analytics.StringResources
import android.widget.Toast
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException

suspend fun PlayerActivity.showSubtitleDialogLambda() {
    // Held while the tracks load and the dialog opens; released in finally.
    val retainToken = viewModel.acquireToken()
    try {
        val allTracks = viewModel.subtitleTracks()
        val active = viewModel.currentSubtitleTrack()

        // With no tracks, a "provider unavailable" toast replaces an empty dialog.
        if (allTracks.isNotEmpty()) {
            val dialog = SubtitleSettingsDialog(
                context = this,
                tracks = allTracks,
                currentTrack = active,
                playback = playbackView,
                openPosition = ActivityAction(0, this),
                openDelay = PlayerDialogAction(this, 0),
                onTrackSelected = { track -> PlayerCallback3(0, this).invoke(track) },
            )
            showDialog(dialog)
        } else {
            Toast.makeText(this, StringResources.getLocalizedString(R.string.subtitle_provider_unavailable), Toast.LENGTH_SHORT).show()
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of being reported as a subtitle
        // error.
        throw e
    } catch (e: Exception) {
        HMLog.e("PlayerActivity", "Error showing subtitle dialog", e)
        Toast.makeText(this, StringResources.getLocalizedString(R.string.subtitle_unavailable), Toast.LENGTH_SHORT).show()
    } finally {
        viewModel.releaseToken(retainToken)
    }
}
