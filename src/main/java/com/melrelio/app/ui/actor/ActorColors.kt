package com.melrelio.app.ui.actor

import androidx.compose.ui.graphics.Color

/**
 * colorStop replaces only alpha; a null position is passed through unchanged.
 */
object ActorColors {
    /** Pairs [position] with [color] at the given [alpha]. */
    @JvmStatic
    fun colorStop(color: Color, alpha: Float, position: Float?): Pair<Float?, Color> =
        position to color.copy(alpha = alpha)
}
