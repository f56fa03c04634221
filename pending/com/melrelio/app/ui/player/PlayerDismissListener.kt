/*
 * Handles dismissal of a player dialog. When the dialog came from fullscreen, it clears the
 * overlay reference, shows the controls and animates the video scale back, then either refreshes
 * view model state or cancels pending scheduler work and hides a view. It then always releases the
 * stored token, rebuilds focus when allowed, and runs onDismissed last.
 */
package com.melrelio.app.ui.player

import android.content.DialogInterface
import android.view.View

internal class PlayerDismissListener(
    private val fromFullscreen: Boolean,
    private val activity: PlayerActivity,
    private val fullscreenController: PlayerFullscreenController,
    private val canRestore: () -> Boolean,
    private val state: Any?,
    private val onDismissed: () -> Unit
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        if (fromFullscreen) {
            activity.overlayDialog = null
            activity.controlsHidden = false
            fullscreenController.animateVideoScale(activity.videoContainer, enter = false)
            if (canRestore()) {
                activity.viewModel.refreshState()
            } else {
                activity.viewModel.scheduler.cancelPending()
                activity.viewModel.postToUi { it.visibility = View.GONE }
            }
        }
        activity.viewModel.releaseToken(state)
        // Focus is not rebuilt while the player is entering picture-in-picture.
        if ((!fromFullscreen || canRestore()) && !activity.isFinishing && !activity.inPipMode &&
            !activity.playbackView.player.enteringPip
        ) {
            // canRestore is called again in this condition, so its current result, not the earlier
            // one, decides whether focus is rebuilt.
            fullscreenController.invalidateFocus()
        }
        onDismissed()
    }
}
