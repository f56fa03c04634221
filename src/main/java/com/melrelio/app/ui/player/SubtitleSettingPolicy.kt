/*
 * Clamps, snaps and converts subtitle placement and size values. Positions stay within [-1, 1] and
 * move in 0.02 steps. positionAt and progress map between a 0..1 slider fraction and a
 * PlayerSubtitlePosition's minimum..maximum range. Sizes come from a fixed ladder; size snaps any
 * integer to it and stepSize moves along it.
 */
package com.melrelio.app.ui.player

import java.util.Locale
import kotlin.math.abs
import kotlin.math.round

internal object SubtitleSettingPolicy {

    /**
     * Eleven sizes: 30, 35, …, 80.
     */
    val sizes: List<Int> = (30..80 step SUBTITLE_SIZE_STEP).toList()

    fun offset(value: Double): Double {
        if (!value.isFinite()) return 0.0
        return value.coerceIn(SUBTITLE_POSITION_MIN, SUBTITLE_POSITION_MAX)
    }

    /**
     * A non-finite input keeps the current offset, and the ends return the bounds exactly.
     * Interior values snap to 0.02: for a range of -1..1, 0.3 gives raw -0.4, which is 20 steps,
     * so -0.4.
     */
    fun positionAt(progress: Double, state: PlayerSubtitlePosition): Double {
        if (!progress.isFinite()) return state.offset
        val value = progress.coerceIn(0.0, 1.0)
        if (value == 0.0) return state.minimum
        if (value == 1.0) return state.maximum
        val raw = state.minimum + (state.maximum - state.minimum) * value
        val steps = round(raw / SUBTITLE_POSITION_STEP)
        return (steps * SUBTITLE_POSITION_STEP).coerceIn(state.minimum, state.maximum)
    }

    fun progress(state: PlayerSubtitlePosition): Double? {
        // Returns null when unavailable or when the range is empty, which avoids dividing by zero.
        if (!state.available || state.maximum <= state.minimum) return null
        return ((state.offset - state.minimum) / (state.maximum - state.minimum)).coerceIn(0.0, 1.0)
    }

    /**
     * Picks the nearest rung by absolute distance, computed in Long so extreme Ints can't
     * overflow; 33 gives 35 and 32 gives 30.
     */
    fun size(value: Int): Int = sizes.minBy { abs(it.toLong() - value.toLong()) }

    fun stepPosition(value: Double, direction: Int, state: PlayerSubtitlePosition): Double =
        (value + direction.coerceIn(-100, 100) * SUBTITLE_POSITION_STEP)
            .coerceIn(state.minimum, state.maximum)

    /**
     * Snaps first, then moves by index: stepSize(42, 2) snaps to 40 at index 2 and returns index
     * 4, which is 50.
     */
    fun stepSize(value: Int, adjustment: Int): Int {
        val current = sizes.indexOf(size(value))
        // Long arithmetic keeps a large adjustment from overflowing before clamping
        return sizes[(current.toLong() + adjustment).coerceIn(0L, sizes.lastIndex.toLong()).toInt()]
    }

    fun isAss(track: PlayerSubtitleTrack?): Boolean {
        val codec = track?.codec.orEmpty().lowercase(Locale.ROOT)
        val text = (track?.url.orEmpty().substringBefore('?') + " " + track?.displayName.orEmpty())
            .lowercase(Locale.ROOT)
        return codec == "" || codec.contains("") || codec.endsWith("") ||
            text.split(*charArrayOf()).any { it.endsWith("") || it.endsWith("") }
    }

    fun isBitmap(track: PlayerSubtitleTrack?): Boolean {
        val codec = track?.codec.orEmpty().lowercase(Locale.ROOT)
        val text = (track?.url.orEmpty().substringBefore('?') + " " + track?.displayName.orEmpty())
            .lowercase(Locale.ROOT)
        return listOf("", "", "", "", "").any { codec.contains(it) } ||
            text.split(*charArrayOf()).any { it.endsWith("") }
    }

    private const val SUBTITLE_SIZE_STEP = 5

    private const val SUBTITLE_POSITION_STEP = 0.02

    private const val SUBTITLE_POSITION_MIN = -1.0

    private const val SUBTITLE_POSITION_MAX = 1.0
}
