/*
 * Reacts to observed values, with the integer kind choosing the screen. Kind 0 applies a scheme
 * string to the WebDAV radio buttons. Kind 1 saves the order of media sources from reordered
 * cards. Any other kind pushes a PlayerState into the player screen. That pass sets overlay
 * visibility, the loading mode, buttons, progress, the speed badge and metadata, then re-anchors
 * the danmu overlay's clock when play state, speed or position changed.
 */
package app.mediaserver

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import app.util.PlayerSettings
import app.analytics.getLocalizedString
import com.melrelio.app.R
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class PlayerStateHandler(private val activity: androidx.appcompat.app.AppCompatActivity, private val kind: Int): (Any?) -> Any? {
    override fun invoke(a: Any?): Any? {
        when (kind) {
            0 -> run {
                val scheme = a as String
                activity as com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity
                (if (scheme == "https") activity.binding.httpsRadio else activity.binding.httpRadio).performClick()
                activity.updateSchemeSelection()
            }
            1 -> run {
                val orderedCards = a as List<app.ui.compose.MediaServerCardState>
                activity as com.melrelio.app.ui.mediasource.MediaSourceManageActivity
                val sourcesViewModel = activity.viewModel
                // distinct keeps the first place of each source, so cards for sources A, B, A save
                // the order A, B.
                val sourceIds = orderedCards.map { it.item }.map { it.source.id }.distinct()
                sourcesViewModel.viewModelScope.launch {
                    sourcesViewModel.saveSourceOrder(sourceIds)
                }
            }
            else -> {
                val playbackState = a as com.melrelio.app.ui.player.PlayerState
                activity as com.melrelio.app.ui.player.PlayerActivity
                activity.updateLoadingState(playbackState)
                val controlsOverlay = activity.controlsView
                val controlsVisible = playbackState.isControlsVisible
                // The overlay can be VISIBLE only outside picture-in-picture; inside it the result
                // is always GONE.
                controlsOverlay.visibility = if (!controlsVisible && activity.controlsView == null) android.view.View.GONE else if (!activity.inPictureInPicture) android.view.View.VISIBLE else android.view.View.GONE
                controlsOverlay.playbackState = playbackState
                controlsOverlay.controlsVisible = controlsVisible
                val durationSeconds = playbackState.duration
                // A zero or unknown duration clears overlayPending, and a positive duration with
                // loading finished sets it. A positive duration while still loading leaves it as
                // it was.
                if (durationSeconds <= 0.0) {
                    controlsOverlay.overlayPending = false
                }
                val isLoading = playbackState.isLoading
                if (durationSeconds > 0.0 && !isLoading) {
                    controlsOverlay.overlayPending = true
                }
                // Loading with no error message gives IMMEDIATE before any finished load (pending
                // false) and DELAYED after one, for example on rebuffering. An error message, or
                // not loading, gives HIDDEN.
                val targetMode = if (isLoading) {
                    if ((playbackState.errorMessage ?: "").isBlank()) {
                        if (!controlsOverlay.overlayPending) {
                            com.melrelio.app.ui.player.OverlayDisplayMode.IMMEDIATE
                        } else {
                            com.melrelio.app.ui.player.OverlayDisplayMode.DELAYED
                        }
                    } else {
                        com.melrelio.app.ui.player.OverlayDisplayMode.HIDDEN
                    }
                } else {
                    com.melrelio.app.ui.player.OverlayDisplayMode.HIDDEN
                }
                controlsOverlay.stateController.display(targetMode)
                val hasNextEpisode = controlsOverlay.showNextEpisode
                val isPlaying = playbackState.isPlaying
                controlsOverlay.playButton.update(isPlaying, hasNextEpisode)
                controlsOverlay.nextEpisodeButton.update(isPlaying, controlsOverlay.showNextEpisode)
                controlsOverlay.progressBar.duration = durationSeconds
                // While the user is seeking, progress and time labels are left alone. Otherwise
                // position 30 of duration 120 gives progress 0.25, and a zero duration gives 0.
                if (!controlsOverlay.isSeeking) {
                    val currentPosition = playbackState.currentPosition
                    controlsOverlay.progressBar.progress = if (durationSeconds > 0.0) (currentPosition / durationSeconds).toFloat() else 0f
                    controlsOverlay.updateTimeLabels(currentPosition)
                }
                val targetSpeed = playbackState.playbackSpeed
                val speedText = PlayerSettings.getSpeedLabel(targetSpeed)
                val speedDescription = getLocalizedString(R.string.player_speed_description, speedText)
                controlsOverlay.speedButton.contentDescription = speedDescription
                controlsOverlay.speedBadge.setSpeed(targetSpeed)
                controlsOverlay.speedBadge.setPlaying(isPlaying)
                controlsOverlay.speedBadge.invalidate()
                controlsOverlay.updateControlsVisibility()
                controlsOverlay.invalidate()
                activity.updateMetadata(playbackState)
                // When the danmu state has no value yet, a default DanmuUiState is used.
                val effectiveDanmuPreferences = activity.viewModel.danmuStateView.value ?: com.melrelio.app.ui.player.danmu.DanmuUiState()
                val wasPlaying = activity.wasPlaying
                val currentPosition = playbackState.currentPosition
                // A NaN seekTarget forces the first pass. After that, the block runs only when
                // play state or speed changed or the position moved by 0.001 or more.
                if (wasPlaying != isPlaying || activity.playbackSpeed != targetSpeed || activity.seekTarget.isNaN() || !(abs(activity.seekTarget - currentPosition) < 0.001)) {
                    activity.seekTarget = currentPosition
                    activity.wasPlaying = isPlaying
                    activity.playbackSpeed = targetSpeed
                    val sync = activity.danmuOverlayView
                    // Re-anchor the danmu clock to the player's position, speed and play state
                    val speedFactor = max(0.1, abs(targetSpeed.toDouble()))
                    val danmuTime = sync.getCurrentTime()
                    val playingChanged = sync.playing != isPlaying
                    val speedChanged = abs(sync.playbackSpeed - speedFactor) > 0.001
                    // While playing steadily, a position behind the last resync point is held there
                    val holdPosition = isPlaying && sync.playing && !playingChanged && currentPosition < sync.currentTime
                    var syncPosition = currentPosition
                    if (holdPosition) {
                        syncPosition = sync.currentTime
                    }
                    // A resync is needed when the danmu clock is more than seekThreshold away from
                    // the target position; a held position never counts.
                    val needsResync = !holdPosition && abs(danmuTime - syncPosition) > sync.seekThreshold
                    val drift = syncPosition - danmuTime
                    // In steady play the clock only moves forward when it lags by more than
                    // catchUpThreshold, and then by at most 0.12 per update. For example, clock
                    // 10.0 and position 10.5 give baseTime 10.12. Starting, stopping, a speed
                    // change or a jump re-anchors baseTime to the position and restarts the timer.
                    if (sync.playing && isPlaying && !playingChanged && !speedChanged && !needsResync) {
                        if (isPlaying && drift > sync.catchUpThreshold) {
                            sync.baseTime = min(drift, 0.12) + danmuTime
                            sync.playStartMillis = SystemClock.uptimeMillis()
                        }
                    } else {
                        sync.baseTime = syncPosition
                        sync.playStartMillis = SystemClock.uptimeMillis()
                    }
                    sync.playbackSpeed = speedFactor
                    sync.playing = isPlaying
                    // Lanes are rebuilt only after a jump or a speed change, and currentTime then
                    // caches the new clock reading.
                    if (needsResync || speedChanged) {
                        sync.rebuildLanes()
                        sync.currentTime = sync.getCurrentTime()
                    }
                }
                val danmuOverlay = activity.danmuOverlayView
                // Danmu stays enabled while a matched title exists, even if the preferences have
                // it off.
                val enabled = if (effectiveDanmuPreferences.isEnabled) true else !effectiveDanmuPreferences.matchedTitle.isNullOrBlank()
                danmuOverlay.danmuEnabled = enabled
            }
        }
        return Unit
    }
}
