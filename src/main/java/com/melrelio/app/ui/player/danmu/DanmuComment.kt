/*
 * Immutable danmu entry whose color drops any alpha byte from the stored value.
 */
package com.melrelio.app.ui.player.danmu

import android.graphics.Color

data class DanmuComment(
    val id: Int,
    val time: Double,
    val mode: DanmuMode,
    private val colorValue: Int,
    val text: String
) {
    val color: Int
        get() = Color.rgb((colorValue shr 16) and 0xFF, (colorValue shr 8) and 0xFF, colorValue and 0xFF)

    fun withTime(time: Double): DanmuComment = copy(time = time)
}
