/*
 * Kind 0 returns a copy of a PlayerState with the controls hidden. Other kinds convert an Int to a
 * float inside a one-dimensional animation vector.
 */
package com.melrelio.app.ui.player

import androidx.compose.animation.core.AnimationVector1D

private class IntAnimationMapper(private val kind: Int) : (Any?) -> Any {
    override fun invoke(value: Any?): Any = when (kind) {
        0 -> (value as PlayerState).copy(isControlsVisible = false)
        else -> AnimationVector1D((value as Int).toFloat())
    }
}
