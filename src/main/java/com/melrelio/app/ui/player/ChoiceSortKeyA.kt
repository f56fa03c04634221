/*
 * Applies each new PlayerState to the player activity. It sets control visibility, error state and
 * metadata, then syncs the danmu overlay's clock to the playback position. It finally enables the
 * overlay from the view model's danmu state. The activity fields seekTarget, lastAutoPlay and
 * playbackSpeed hold the last synced values, so the overlay is adjusted only when these change.
 */
package com.melrelio.app.ui.player

import android.os.SystemClock
import android.view.View
import com.melrelio.app.ui.player.danmu.DanmuUiState
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

internal class ChoiceSortKeyA(
    private val activity: PlayerActivity
) : (PlayerState) -> Unit {
    override fun invoke(state: PlayerState) {
        // Update controls view
        activity.updateErrorState(state)
        // A non-blank error message hides the controls, as do PiP mode and the user's hide flag.
        activity.controlsView.visibility = if (
            state.isControlsVisible &&
            !activity.inPipMode &&
            !activity.controlsHidden &&
            !(
                activity.controlsView?.let {
                    state.errorMessage?.isNotBlank() == true
                } == true
                )
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
        activity.controlsView.updateState(state)
        activity.updateMetadata(state)

        // Update danmu overlay
        val danmuState = activity.viewModel.danmuStateView.value ?: DanmuUiState()
        val currentPosition = state.currentPosition
        // A NaN seekTarget forces a sync on the first update. After that, the position must move
        // by at least 0.001 unless play state or speed changed. For example, 10.0 then 10.0005 is
        // skipped.
        if (activity.lastAutoPlay != state.isPlaying ||
            activity.playbackSpeed != state.playbackSpeed ||
            activity.seekTarget.isNaN() ||
            !(abs(activity.seekTarget - currentPosition) < 0.001)
        ) {
            activity.seekTarget = currentPosition
            activity.lastAutoPlay = state.isPlaying
            activity.playbackSpeed = state.playbackSpeed

            val overlay = activity.danmuOverlayView
            val isPlaying = state.isPlaying
            // Negative speeds become positive and tiny ones are raised: -2 gives 2, and 0 gives
            // 0.1.
            val speed = max(0.1, abs(state.playbackSpeed.toDouble()))
            val shownPosition = overlay.getCurrentTime()
            val playingChanged = overlay.playing != isPlaying
            val speedChanged = abs(overlay.playbackSpeed - speed) > 0.001
            // While playing, the danmu clock is not moved back behind the last sync point
            val holdBack = isPlaying && overlay.playing && !playingChanged &&
                currentPosition < overlay.currentTime
            var target = currentPosition
            if (holdBack) {
                target = overlay.currentTime
            }
            // A gap above seekThreshold counts as a jump, except while the clock is held back.
            val jumped = !holdBack && abs(shownPosition - target) > overlay.seekThreshold
            val drift = target - shownPosition
            // Steady playback at an unchanged speed with no jump is nudged. Every other case
            // resets the clock to the target.
            if (overlay.playing && isPlaying && !playingChanged && !speedChanged && !jumped) {
                // Catch up gradually, by at most 0.12 per update
                if (isPlaying && drift > overlay.catchUpThreshold) {
                    // For example, shown 5.0 and target 5.5 give a new base of 5.12.
                    overlay.baseTime = min(drift, 0.12) + shownPosition
                    overlay.playStartMillis = SystemClock.uptimeMillis()
                }
            } else {
                overlay.baseTime = target
                overlay.playStartMillis = SystemClock.uptimeMillis()
            }
            overlay.playbackSpeed = speed
            overlay.playing = isPlaying
            // After a jump or a speed change, the lanes are rebuilt and currentTime is refreshed
            // from the reset clock.
            if (jumped || speedChanged) {
                overlay.rebuildLanes()
                overlay.currentTime = overlay.getCurrentTime()
            }
        }

        // Set danmu enabled
        activity.danmuOverlayView.danmuEnabled = (
            danmuState.isEnabled || !danmuState.statusMessage.isNullOrBlank()
        )
    }
}
