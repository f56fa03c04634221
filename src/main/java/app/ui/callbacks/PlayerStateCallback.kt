@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
/*
 * One callback class serves five unrelated jobs, each chosen by type, and both target and input
 * are cast to whatever that branch expects. The player branch takes a PlayerState and pushes it,
 * in order, into the controls view, the banner controller and the danmu overlay. The danmu overlay
 * keeps its own clock through baseTime, playStartMillis, playbackSpeed and playing, and it is
 * resynced only when the activity's cached copy of position, speed or play state changes. Every
 * branch returns Unit except the Room branch, which returns the result of that call.
 */
package app.ui.callbacks

import app.analytics.StringResources
import android.content.Intent
import android.os.SystemClock
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.lifecycleScope
import androidx.room.RoomConnectionManager
import androidx.sqlite.db.SupportSQLiteDatabase
import app.model.PlayerSource
import app.ui.favorites.FavoriteMediaSource

import app.util.PlayerSettings
import com.melrelio.app.R
import com.melrelio.app.ui.home.favorites.FavoritesFragment
import com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity
import com.melrelio.app.ui.player.BannerState
import com.melrelio.app.ui.player.formatTime
import com.melrelio.app.ui.player.OverlayDisplayMode
import com.melrelio.app.ui.player.PlayerActivity
import com.melrelio.app.ui.player.PlayerState
import com.melrelio.app.ui.player.ProgressTicker
import com.melrelio.app.ui.player.danmu.DanmuUiState
import com.melrelio.app.ui.player.formatTime
import kotlinx.coroutines.launch

/**
 * Shared callback: [type] 0 returns a saved WebDAV source, 1 forwards to Room's connection
 * manager, 2 renders the player state, 3 adds a favorite media source, any other value
 * stores layout coordinates.
 */
@Suppress("UNCHECKED_CAST")
class PlayerStateCallback(
    @JvmField val type: Int,
    @JvmField val target: Any?
) : Function1<Any?, Any> {
    
    override fun invoke(input: Any?): Any {
        val type = this.type
        when (type) {
            2 -> {
                val state = input as PlayerState
                val initialFlag = PlayerActivity.INITIAL_FLAG
                val activity = this.target as PlayerActivity
                activity.showErrorState(state)
                val playerControlsView = activity.controlsView
                // The controls are always hidden while in picture-in-picture, whatever the state
                // says.
                playerControlsView.visibility = if (!activity.inPictureInPicture) View.VISIBLE else View.GONE
                playerControlsView.playbackState = state
                playerControlsView.controlsVisible = state.isControlsVisible
                val duration = state.duration
                // overlayPending goes false on unknown or zero duration and true once there is a
                // duration and no buffering. If both duration and buffering hold, it keeps its
                // previous value.
                if (duration <= 0.0) {
                    playerControlsView.overlayPending = false
                }
                val buffering = state.isLoading
                if (duration > 0.0 && !buffering) {
                    playerControlsView.overlayPending = true
                }
                val errorMessage = state.errorMessage
                // Only buffering without an error message gives a visible indicator. It is
                // IMMEDIATE while overlayPending is unset and DELAYED once it is, and every other
                // case, including any error, gives HIDDEN.
                val danmuVisibility = if (buffering && (errorMessage == null || errorMessage.isBlank())) {
                    if (!playerControlsView.overlayPending) {
                        OverlayDisplayMode.IMMEDIATE
                    } else {
                        OverlayDisplayMode.DELAYED
                    }
                } else {
                    OverlayDisplayMode.HIDDEN
                }
                playerControlsView.stateController.display(danmuVisibility)
                val playing = state.isPlaying
                playerControlsView.playButton.update(playing, playerControlsView.showNextEpisode)
                playerControlsView.nextEpisodeButton.update(playing, playerControlsView.showNextEpisode)
                val seekBarView = playerControlsView.progressBar
                seekBarView.duration = duration
                var position = state.currentPosition
                // While isSeeking is true, progress and time labels are left alone so they do not
                // overwrite the seek in progress. Otherwise the progress is position over
                // duration, so 30 of 120 gives 0.25, and zero duration gives 0.
                if (!playerControlsView.isSeeking) {
                    val playedRatio = if (duration > 0.0) (position / duration).toFloat() else 0f
                    seekBarView.progress = playedRatio
                    playerControlsView.updateTimeLabels(position)
                }
                val imageButton = playerControlsView.speedButton
                val shortSeekSteps = PlayerSettings.shortSeekSteps
                val speed = state.playbackSpeed
                // The speed label is built in the localized string, and the text goes only into
                // the button's content description.
                val format = StringResources.getLocalizedString(R.string.player_speed_button_cd, PlayerSettings.getSpeedLabel(speed))
                imageButton.contentDescription = format
                val speedBadgeView = playerControlsView.speedBadge
                speedBadgeView.setSpeed(speed)
                speedBadgeView.setPlaying(playing)
                speedBadgeView.invalidate()
                playerControlsView.updateControlsVisibility()
                playerControlsView.updateBottomStatusLayout()
                playerControlsView.invalidate()
                val danmuOverlayController = activity.controlsVisibility
                // The banner starts only with no error, no buffering, a known duration and no
                // picture-in-picture, and only when a pending position is waiting. Any error
                // resets the controller instead.
                if (errorMessage == null || errorMessage.isBlank()) {
                    if (!buffering && duration > 0.0 && !activity.inPictureInPicture) {
                        val lifecycleCoroutineScope = activity.lifecycleScope
                        val pendingPositionMs = danmuOverlayController.pendingPositionMs
                        if (pendingPositionMs != null) {
                            // The pending position is cleared before the banner is shown, so it is
                            // shown once per pending value.
                            danmuOverlayController.pendingPositionMs = null
                            danmuOverlayController.startTimeMs = 3000L
                            danmuOverlayController.elapsedMs = danmuOverlayController.clock().toLong()
                            danmuOverlayController.mutableState.value = BannerState(
                                true,
                                pendingPositionMs,
                                formatTime(pendingPositionMs),
                                1.0f,
                                false
                            )
                            // Any earlier tracking job is cancelled before a new ProgressTicker
                            // starts, so only one ticker updates the banner.
                            val job = danmuOverlayController.trackingJob
                            if (job != null) {
                                job.cancel()
                            }
                            danmuOverlayController.trackingJob = null
                            danmuOverlayController.elapsedMs = danmuOverlayController.clock().toLong()
                            danmuOverlayController.trackingJob = lifecycleCoroutineScope.launch { ProgressTicker(danmuOverlayController) }
                        }
                    }
                } else {
                    danmuOverlayController.reset()
                }
                activity.updateControls(state)
                val danmuSettingsState = activity.viewModel.danmuStateView
                // A missing settings value falls back to this default, so the enabled check below
                // always has settings to read.
                val danmuSettings = danmuSettingsState.value ?: DanmuUiState()
                // The cached values start the check. A NaN seekPosition forces a first sync, and a
                // position change under 0.001 with the same speed and play state skips the whole
                // overlay update.
                if (activity.playingBeforeSeek != playing || activity.playbackSpeed != speed
                    || activity.seekPosition.isNaN() || !(Math.abs(activity.seekPosition - position) < 0.001)
                ) {
                    activity.seekPosition = position
                    activity.playingBeforeSeek = playing
                    activity.playbackSpeed = speed
                    val danmuOverlayView = activity.danmuOverlayView
                    // The speed is clamped to a positive value of at least 0.1, so -2.0 becomes
                    // 2.0 and 0.0 or 0.05 become 0.1.
                    val newSpeed = Math.max(0.1, Math.abs(speed.toDouble()))
                    val playTime = danmuOverlayView.getCurrentTime()
                    val playingChangedFlag = danmuOverlayView.playing != playing
                    val speedChanged = Math.abs(danmuOverlayView.playbackSpeed - newSpeed) > 0.001
                    // While playing on, a position up to 1.2 s behind the last synced time is held there.
                    val behindAnchor = playing && danmuOverlayView.playing && !playingChangedFlag &&
                        position < danmuOverlayView.currentTime &&
                        danmuOverlayView.currentTime - position <= danmuOverlayView.seekThreshold
                    if (behindAnchor) {
                        position = danmuOverlayView.currentTime
                    }
                    // A jump counts as big only when the overlay's time differs from the position
                    // by more than fixedDurationMultiplier, and never when the position was just
                    // held at the anchor.
                    val hasBigSeek = !behindAnchor &&
                        Math.abs(playTime - position) > danmuOverlayView.fixedDurationMultiplier
                    val trackedSeekPosition = position - playTime
                    // During steady playback the clock is only nudged forward. With playTime 10.0
                    // and position 10.5, a gap larger than lineHeightRatio moves baseTime to
                    // 10.12, since the step is capped at 0.12, and a position behind playTime is
                    // not corrected here.
                    if (danmuOverlayView.playing && playing && !playingChangedFlag && !speedChanged && !hasBigSeek) {
                        if (playing && trackedSeekPosition > danmuOverlayView.lineHeightRatio) {
                            danmuOverlayView.baseTime = Math.min(trackedSeekPosition, 0.12) + playTime
                            danmuOverlayView.playStartMillis = SystemClock.uptimeMillis()
                        }
                    } else {
                        // Any change of play state or speed, a big jump, or a pause gives a hard
                        // resync to the position and restarts the uptime reference.
                        danmuOverlayView.baseTime = position
                        danmuOverlayView.playStartMillis = SystemClock.uptimeMillis()
                    }
                    danmuOverlayView.playbackSpeed = newSpeed
                    danmuOverlayView.playing = playing
                    // After a big jump or a speed change, the lanes are rebuilt and the anchor
                    // moves to the overlay's new time, which is what later positions are held
                    // against.
                    if (hasBigSeek || speedChanged) {
                        danmuOverlayView.rebuildLanes()
                        danmuOverlayView.currentTime = danmuOverlayView.getCurrentTime()
                    }
                }
                // Danmu stays on when the settings enable it. Otherwise it is on only if a
                // non-blank source URL is set.
                val danmuEnabledFlag = if (!danmuSettings.isEnabled) {
                    danmuSettings.matchedTitle?.isNotBlank() == true
                } else {
                    true
                }
                activity.danmuOverlayView.danmuEnabled = danmuEnabledFlag
            }
            3 -> {
                val mediaSource = input as FavoriteMediaSource
                val viewModel = (this.target as FavoritesFragment).viewModel
                // The source is handed straight to the favorites view model, and the callback does
                // no duplicate check.
                viewModel.selectSource(mediaSource)
            }
            0 -> {
                val mediaItem = input as PlayerSource?
                // A null item leaves the activity open. Otherwise it finishes with result code -1,
                // which is Activity.RESULT_OK, carrying the item id as "sourceId".
                if (mediaItem != null) {
                    val intent = Intent().apply {
                        putExtra("sourceId", mediaItem.id)
                    }
                    val activity = this.target as WebdavLoginActivity
                    activity.setResult(-1, intent)
                    activity.finish()
                }
            }
            // This branch returns the call's own result instead of Unit.
            1 -> return RoomConnectionManager::class.java.getDeclaredField("supportDatabase").apply { isAccessible = true }.set(this.target as RoomConnectionManager, input as SupportSQLiteDatabase)
            else -> {
                val coordinates = input as LayoutCoordinates
                (this.target as MutableState<Any?>).value = coordinates
            }
        }
        return Unit
    }
}
