/*
 * Runs one of two actions chosen by kind. Kind 0 treats receiver as PlayerActivity and arg as a
 * boolean ref: it releases any held paused-state tag, tracks a seek commit only if the flag was
 * set, then clears the flag. Any other kind treats receiver as DownloadPicker and arg as a string,
 * and shows a confirmation dialog whose positive button hands that string to
 * DownloadConfirmListener.
 */
package com.melrelio.app.ui.player

import app.analytics.PlaybackTracker
import androidx.appcompat.app.AlertDialog
import com.melrelio.app.R
import mediadetail.DownloadConfirmListener
import app.mediadetail.DownloadPicker
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Player callbacks. Kind 0 ends a seek gesture on [PlayerActivity]; any other kind shows a
 * confirmation dialog before a download.
 */
internal class PlayerCallback(private val receiver: Any, private val arg: Serializable, private val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
        0 -> {
            val parent = receiver as PlayerActivity
            val stateId = parent.pausedStateTag
            if (stateId != null) parent.viewModel.releasePausedState(stateId)
            // The tag is cleared even when none was held, so a later call cannot release the same
            // state twice.
            parent.pausedStateTag = null
            if ((arg as Ref.BooleanRef).element) {
                // Report the committed seek gesture
                PlaybackTracker.track(parent.viewModel.analyticsSession, "seek", "commit", "gesture")
            }
            (arg as Ref.BooleanRef).element = false
            Unit
        }
        else -> {
            val dialog = receiver as DownloadPicker
            val context = dialog.context
            AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.player_download_no_subtitle_title))
                .setMessage(context.getString(R.string.player_download_no_subtitle_message))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.copy_download_url_action, DownloadConfirmListener(dialog, arg as String))
                .show()
            Unit
        }
        }
    }
}
