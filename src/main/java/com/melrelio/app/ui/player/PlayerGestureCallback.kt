/*
 * Handles a double-tap seek gesture: it checks the per-side preference, works out a target from
 * the current position and the seek interval, seeks, and shows a hint bubble on the tapped side. A
 * separate helper passes a context-menu node's builder to a consumer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.melrelio.app.ui.player

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.contextmenu.modifier.AddTextContextMenuDataComponentsNode
import androidx.compose.ui.node.TraversableNode
import app.data.model.clampPosition
import app.util.PlayerSettings

internal object PlayerGestureCallback {
    private const val SeekHintHideDelayMillis = 1_050L

    internal fun handleSeek(activity: PlayerActivity, controls: PlayerControlsView, forward: Boolean) {
        val prefs = PlayerSettings.getPreferences(activity)
        val enabled = if (forward) {
            prefs.getBoolean("mobile_double_tap_right_forward", true)
        } else {
            prefs.getBoolean("mobile_double_tap_left_backward", true)
        }
        // If the tapped side's double-tap preference is off, nothing happens.
        if (!enabled) return

        val state = activity.viewModel.playerStateView.value
        // Backward taps use the negated interval, and its sign later picks the hint's side.
        var seconds = PlayerSettings.getSeekInterval(activity, forward)
        if (!forward) seconds = -seconds
        if (state == null) return
        // A null target skips the whole block, so onGestureSeekDone is not called either.
        clampPosition(state.currentPosition, state.duration, seconds.toDouble())?.let { target ->
            activity.seekTo(target.toDouble(), "gesture")
            val v = controls
            // The hint shows only when the controls are unlocked and no playback message is
            // present.
            if (!v.isLocked && v.playbackState.errorMessage.isNullOrBlank()) {
                val tablet = v.isTablet
                val size = v.dp(if (tablet) 72 else 64)
                val w = v.width
                val layout = FrameLayout.LayoutParams(size, size, Gravity.CENTER_VERTICAL or Gravity.LEFT)
                // Backward centers the hint at 1/6 of the width, forward at 5/6. For example, w =
                // 1080 and size = 192 give a backward margin of 180 − 96 = 84.
                val x = if (seconds < 0) w / 6 else w * 5 / 6
                // Не даём подсказке выйти за края вью
                layout.leftMargin = (x - size / 2).coerceIn(0, (w - size).coerceAtLeast(0))
                v.hintView.layoutParams = layout
                v.hintView.showFeedback(seconds)
                v.hintView.visibility = View.VISIBLE
                // Removing the pending hider before reposting means repeated taps keep the hint up
                // until 1050ms after the last one.
                v.hintView.removeCallbacks(v.hintHider)
                v.hintView.postDelayed(
                    v.hintHider,
                    SeekHintHideDelayMillis
                )
            }
            activity.viewModel.onGestureSeekDone()
        }
    }

    internal fun visitContextMenuNode(
        node: TraversableNode,
        consumer: (TextContextMenuBuilderScope.() -> Unit) -> Unit,
    ): Boolean {
        // Any other node type throws instead of returning false.
        if (node !is AddTextContextMenuDataComponentsNode) {
            throw IllegalStateException("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
        }
        consumer(node.builder)
        return true
    }
}
