/*
 * kind is checked only when invoked and target is cast to the type that branch expects, so a
 * mismatched pair throws ClassCastException at call time rather than at construction.
 */
package com.melrelio.app.ui.player

import androidx.compose.runtime.MutableState

/**
 * Zero-argument callback: kind 0 resumes playback on the [target] activity
 * unless its controls are locked; any other kind clears the [target] state.
 */
class PlayerStateAction(
    private val kind: Int,
    private val target: Any,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val activity = target as PlayerActivity
                val controls = activity.controlsView
                if (controls != null && controls.isLocked) return
                // The paused observer is created once and kept on the activity, and only when
                // there are controls.
                if (controls != null && activity.pausedObserverB == null) {
                    activity.pausedObserverB = activity.viewModel.acquireToken()
                }
                val state = activity.viewModel.playerStateView.value
                // Nothing resumes when there is no UI state yet or playback has ended.
                if (state != null && !activity.viewModel.playbackCompleted) activity.viewModel.playback?.requestPlay()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val state = target as MutableState<Any?>
                state.value = null
            }
        }
    }
}
