/*
 * Handles a seek gesture by passing the current position, the duration and plus or minus 10
 * seconds to clampPosition, and seeks only when that returns a non-null position. After a seek,
 * unless the controls are locked or show a non-blank error, it places a 72dp feedback badge on the
 * gesture's side of the overlay, shows it and restarts its 1050 ms hide timer.
 */
package com.melrelio.app.ui.player

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.data.model.clampPosition

internal class SeekGestureHandler(
    private val activity: PlayerActivity,
    private val playerOverlay: PlayerControlsView
) : (Boolean) -> Unit {

    override fun invoke(forward: Boolean) {
        // With no player state yet, the gesture is ignored entirely.
        val state = activity.viewModel.playerStateView.value ?: return
        val deltaSeconds: Int = if (forward) 10 else -10
        val newPosition = clampPosition(state.currentPosition, state.duration, deltaSeconds.toDouble())
        if (newPosition != null) {
            activity.seekTo(newPosition.toDouble(), "gesture")
            if (!playerOverlay.isLocked) {
                val controlsState = playerOverlay.playbackState
                val errorMessage = controlsState.errorMessage
                if (errorMessage == null || errorMessage.isBlank()) {
                    val size = playerOverlay.dp(72)
                    val layoutParams = FrameLayout.LayoutParams(size, size, Gravity.CENTER_VERTICAL or Gravity.LEFT)
                    val availableWidth = playerOverlay.width
                    // availableWidth is the overlay's width, so margin = width*factor/6 - size/2;
                    // forward centres the badge at 5/6 of the width, backward at 1/6, clamped to 0.
                    val targetCenterXFactor = if (deltaSeconds >= 0) 5 else 1
                    // With a 1200 px overlay and a 216 px badge, forward gives 1000 - 108 = 892
                    // and backward gives 200 - 108 = 92.
                    val desiredLeftMargin = (availableWidth * targetCenterXFactor) / 6 - size / 2
                    layoutParams.leftMargin = if (desiredLeftMargin < 0) 0 else desiredLeftMargin
                    playerOverlay.seekFeedback.setLayoutParams(layoutParams)
                    playerOverlay.seekFeedback.showFeedback(deltaSeconds)
                    playerOverlay.seekFeedback.setVisibility(View.VISIBLE)
                    // The pending hide task is removed first, so repeated gestures keep the badge
                    // visible until 1050 ms after the last one.
                    playerOverlay.seekFeedback.removeCallbacks(playerOverlay.hideSeekFeedbackTask)
                    playerOverlay.seekFeedback.postDelayed(playerOverlay.hideSeekFeedbackTask, 1050L)
                }
            }
            // The view model is notified only after a seek actually happened, even when the badge
            // was suppressed.
            activity.viewModel.notifySeekFinished()
        }
        return
    }
}
