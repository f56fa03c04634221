/*
 * Kind 0 returns a copy of a PlayerState with playWhenReady set to false. Other kinds wrap a Float
 * in a one-dimensional animation vector.
 */
package com.melrelio.app.ui.player

import androidx.compose.animation.core.AnimationVector1D

private class FloatAnimationMapper(private val kind: Int) : (Any?) -> Any {
    override fun invoke(value: Any?): Any = when (kind) {
        0 -> (value as PlayerState).copy(playWhenReady = false)
        else -> AnimationVector1D(value as Float)
    }
}
