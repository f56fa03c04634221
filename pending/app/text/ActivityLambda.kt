/*
 * Bundles three no-argument callbacks into one function object, choosing by kind and acting on the
 * captured target. Kind 0 passes the target to CoreTextFieldSemanticsModifierNode.e and returns
 * true. Kind 1 builds a SavedStateViewModelFactory from a FragmentActivity's application, the
 * activity itself and its intent extras. Any other kind toggles play and pause on a
 * PlayerActivity's view model, choosing the direction from the session's playIntent and updating
 * analytics, engine state, session and controls in a fixed order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.text

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateViewModelFactory
import app.data.queries.UiStateLambda
import com.melrelio.app.ui.player.PlayerActivity
import com.melrelio.app.ui.player.PlayerEventForwarder
import com.melrelio.app.ui.player.PlayerViewModel
import com.melrelio.app.ui.player.ResetSubtitleStateAction

class ActivityLambda(val kind: Int, val target: Any?) : () -> Any? {
  override fun invoke(): Any? {
    when (kind) {
      0 -> {
        CoreTextFieldSemanticsModifierNode.e(target as CoreTextFieldSemanticsModifierNode)
        return true
      }
      1 -> {
        val activity = target as FragmentActivity
        return SavedStateViewModelFactory(activity.application, activity, activity.intent?.extras)
      }
      else -> {
        val viewModel = (target as PlayerActivity).viewModel
        val session = viewModel.playback
        // A null session goes to the play branch, so this branch pauses only when a session exists
        // and intends to play.
        if (session != null && session.playIntent) {
          viewModel.analytics.trackAction("play_pause", "pause", "control")
          viewModel.engineState = viewModel.engineState.copy(isPlaying = false)
          viewModel.updateAnalytics()
          // Re-reads the session after updateAnalytics and skips the engine-side pause for a released
          // session.
          val current = viewModel.playback
          if (current != null && !current.released) {
            current.logger.log("play_intent", "play=false loaded=${current.loaded}")
            current.playIntent = false
            current.listener?.onPlayIntentChanged(false)
            // The intent is cleared and the listener notified before the engine sync, and
            // isPlaying false is published to the session state after it.
            current.syncEnginePlayback()
            current.updateState(current.state.copy(isPlaying = false))
          }
          viewModel.updateState(ResetSubtitleStateAction())
          viewModel.updatePlaybackControls()
        } else {
          viewModel.analytics.trackAction("play_pause", "play", "control")
          val session = viewModel.playback
          // This is captured before requestPlay so the later check reflects the intent as it stood
          // before this click.
          val wasPlaying = session != null && session.playIntent
          viewModel.playback?.requestPlay()
          viewModel.dispatch(UiStateLambda(3))
          if (!wasPlaying) {
            // Prefer the engine's live values, falling back to the last published UI state
            val currentPosition = (viewModel.playback?.getEnginePosition() ?: 0.0).takeIf { it > 0.0 }
              ?: viewModel.playerStateView.value?.currentPosition
              ?: 0.0
            // takeIf turns a zero engine value into null, so an engine duration of 0.0 falls back
            // to the UI state's duration, and to 0.0 if that is absent too.
            val duration = (viewModel.playback?.engine?.duration ?: 0.0).takeIf { it > 0.0 }
              ?: viewModel.playerStateView.value?.duration
              ?: 0.0
            viewModel.progressReporter.reportProgress(
              viewModel.playbackContext(),
              currentPosition,
              duration,
              true,
              viewModel::reportCloudFileProgress
            )
          }
          viewModel.refreshControls()
        }
        return Unit
      }
    }
  }
}
