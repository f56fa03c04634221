/*
 * One invokable object whose kind selects one of three unrelated callbacks, each casting target to
 * the type it needs: starting hold speed on the player activity, clearing a nullable Compose
 * state, or supplying text context menu data for a toolbar handler node.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.melrelio.app.ui.player

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuData
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuToolbarHandlerNode
import androidx.compose.foundation.text.contextmenu.modifier.collectTextContextMenuData
import androidx.compose.runtime.MutableState
import app.util.PlayerSettings

class PlayerCallback0(
    val kind: Int,
    val target: Any,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // Switches to the hold speed once, remembering the speed it replaces
                val activity = target as PlayerActivity
                val state = activity.viewModel.playerStateView.value
                // This returns false and changes nothing when the state is missing or still loading,
                // or when a speed is already cached, so a second call cannot overwrite the saved
                // speed.
                if (state == null || state.isLoading || activity.cachedSpeed != null) {
                    false
                } else {
                    activity.cachedSpeed = state.playbackSpeed
                    activity.unusedToken = activity.viewModel.acquireToken()
                    activity.viewModel.setPlaybackSpeed(PlayerSettings.getHoldSpeed(activity))
                    true
                }
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val state = target as MutableState<Any?>
                state.value = null
                Unit
            }

            else -> {
                val node = target as TextContextMenuToolbarHandlerNode
                // A detached node yields the empty data instead of being queried.
                if (node.isAttached) node.collectTextContextMenuData() else TextContextMenuData.Empty
            }
        }
    }
}
