/*
 * Holds four no-argument actions selected by kind. Three delegate to a text node, the back
 * dispatcher or a CoroutineLiveData. The fourth toggles player playback through the view model
 * and, when one is live, the engine. invoke casts target per kind, and any kind above 2 is the
 * player toggle.
 */
package app.ui.actions

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.CoroutineLiveData
import com.melrelio.app.ui.player.PlayerActivity
import update.StateUpdate

/**
 * Runs one of several small actions chosen by [kind]; [target] is the object the
 * action works on. Takes no argument.
 */
class ControlActionThunk(val kind: Int, val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> lambda0(target as androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode)
            1 -> lambda1(target as androidx.activity.OnBackPressedDispatcher)
            2 -> lambda2(target as CoroutineLiveData<*>)
            else -> lambda3(target as com.melrelio.app.ui.player.PlayerActivity)
        }
    }

    companion object {
        private fun lambda0(semanticsModifierNode: androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode): Boolean {
            // Returns true after a returns, so the caller counts the action as handled.
            CoreTextFieldSemanticsModifierNode.a(semanticsModifierNode)
            return true
        }

        private fun lambda1(dispatcher: androidx.activity.OnBackPressedDispatcher) {
            // The dispatcher runs its most recent enabled callback, or its fallback when none is
            // enabled.
            dispatcher.onBackPressed()
        }

        private fun lambda2(coroutineLiveData: CoroutineLiveData<*>): Any? {
            // Returns a's result for the live data unchanged.
            return CoroutineLiveData.a(coroutineLiveData)
        }

        // Pauses when the engine intends to play, otherwise starts playback.
        private fun lambda3(playerActivity: com.melrelio.app.ui.player.PlayerActivity): Unit {
            val playerViewModel = playerActivity.viewModel
            val engine = playerViewModel.engine
            // A null engine counts as not playing, so the else branch starts playback.
            if (engine != null && engine.playIntent) {
                playerViewModel.eventLogger.log("play_pause", "pause", "control")
                // The view model's own state is updated and announced before the engine is
                // touched.
                playerViewModel.engineState = playerViewModel.engineState.copy(playWhenReady = false)
                playerViewModel.onEngineStateChanged()
                // engine is read again instead of reusing the earlier value. The engine steps then
                // act on whichever engine is set after onEngineStateChanged, and they are skipped
                // when it is null or released.
                val current = playerViewModel.engine
                if (current != null && !current.released) {
                    current.logger.log("play_intent", "play=false loaded=${current.loaded}")
                    // The intent is cleared, the listener is told, the intent is applied, and only
                    // then is the engine state copied with playWhenReady false.
                    current.playIntent = false
                    current.listener?.onPlayIntentChanged(false)
                    current.applyPlayIntent()
                    current.updateState(current.state.copy(playWhenReady = false))
                }
                // The UI update and onPaused run even when the engine steps were skipped.
                playerViewModel.updateUiState(StateUpdate(1))
                playerViewModel.onPaused()
            } else {
                // Playback is started with "control" as its tag.
                playerViewModel.play("control")
            }
        }
    }
}
