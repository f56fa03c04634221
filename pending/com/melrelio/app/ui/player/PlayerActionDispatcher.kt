/*
 * Runs one of three actions chosen by kind on an untyped target, casting target to the type that
 * branch expects, so a mismatched target throws ClassCastException.
 */
@file:Suppress("INVISIBLE_SETTER")

package com.melrelio.app.ui.player

import androidx.compose.animation.core.AnimationState
import androidx.compose.foundation.AbstractClickableNode

class PlayerActionDispatcher(
    private val kind: Int,
    private val target: Any,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                (target as PlayerActivity).viewModel.reload()
                // Branches 0 and 1 return Unit explicitly, so every branch yields a value for
                // Any?.
                Unit
            }
            1 -> {
                // The setter is internal to the animation-core module
                (target as AnimationState<*, *>).isRunning = false
                Unit
            }
            else -> AbstractClickableNode.a(target as AbstractClickableNode)
        }
}
