package com.melrelio.app.ui.player

internal object LevelUtils {
    /** Brightness and volume levels run from 0 to 1; NaN counts as 0. */
    fun normalize(level: Float): Float = if (level.isNaN()) 0f else level.coerceIn(0f, 1f)
}
