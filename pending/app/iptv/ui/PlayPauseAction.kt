/*
 * Toggles IPTV playback from one control, based on the player view model's session. If a session
 * exists and has a play intent, it pauses: the view model's engine state and the session state are
 * both updated and the UI is told. Otherwise it resumes the session, updates the UI and, if there
 * was no play intent, reports the cloud file's progress once. Both paths record an analytics
 * action and restart the activity's hide timer.
 */
package app.iptv.ui

import app.analytics.trackAction
import app.data.dao.MappingLambda
import com.melrelio.app.ui.iptv.IptvPlayerActivity
import com.melrelio.app.ui.player.PlayIntentAction
import com.melrelio.app.ui.player.PlayerLog
import com.melrelio.app.ui.player.PlayerViewModel
import com.melrelio.app.ui.player.SeekFunctionRef

class PlayPauseAction(val activity: IptvPlayerActivity) : () -> Unit {
    override fun invoke() {
        val controller = activity.viewModel

        val session = controller.session
        if (session != null && session.playIntent) {
            // Pause: drop the play intent and let the session stop playback
            trackAction(controller.tracker, "play_pause", "pause", "control", null, null, 24)
            val state = controller.engineState
            // copy keeps the first field and sets the second to false, and publishEngineState
            // pushes the new value.
            controller.engineState = state.copy(state.component1(), false)
            controller.publishEngineState()
            val current = controller.session
            // A released session is left untouched, but the view model's UI update and pause
            // handling below still run.
            if (current != null && !current.released) {
                PlayerLog.log(current.logTag, "play_intent", "play=false loaded=" + current.loaded, 4)
                current.playIntent = false
                current.listener?.onPlayIntentChanged(false)
                current.pausePlayback()
                val engineState = current.state
                current.updateState(engineState.copy(engineState.component1(), false))
            }
            controller.updateUiState(PlayIntentAction(0))
            controller.onPausedByUser()
        } else {
            trackAction(controller.tracker, "play_pause", "play", "control", null, null, 24)
            val current = controller.session
            val wasPlaying = current != null && current.playIntent
            current?.resume()
            controller.updateUiState(MappingLambda(3))
            if (!wasPlaying) {
                // Report progress once when playback starts again
                val position = (controller.session?.currentPosition() ?: 0.0).takeIf { it > 0.0 }
                    ?: controller.uiState.value?.position
                    ?: 0.0
                val duration = (controller.session?.engine?.duration ?: 0.0).takeIf { it > 0.0 }
                    ?: controller.uiState.value?.duration
                    ?: 0.0
                val file = controller.currentCloudFile()
                val reportRef = SeekFunctionRef(
                    3,
                    controller,
                    PlayerViewModel::class.java,
                    "reportCloudFileProgress",
                    "reportCloudFileProgress(Lcom/melrelio/app/data/model/BaseCloudFile;DD)V",
                    0
                )
                controller.progressReporter.report(file, position, duration, true, reportRef)
            }
            controller.onResumedByUser()
        }
        activity.restartHideTimer()
    }
}
