/*
 * Reads player preferences from one private preference file and checks each stored value against
 * fixed option lists, falling back to a default when it does not match. The parallel speed arrays
 * serve both the hold-speed check and the label lookup. Seek steps come from the short list plus
 * one longer step.
 */
package app.util

import android.content.ContextWrapper
import android.content.SharedPreferences
import kotlin.math.abs

object PlayerSettings {
    fun getPreferences(context: android.content.Context): SharedPreferences {
        return context.getSharedPreferences("player_preferences", android.content.Context.MODE_PRIVATE)
    }
    /**
     * A stored speed is kept only if it is within 0.001 of a listed value and above 1. For
     * example, a stored 3.0 is returned as is, while 0.5 or 1.0 becomes 2.0.
     */
    @JvmStatic
    fun getHoldSpeed(context: android.content.Context): Float = getPreferences(context).getFloat("tv_hold_speed", 2.0f).let { speed ->
        if (speedValues.none { abs(it - speed) < 0.001f } || speed <= 1f) 2.0f else speed
    }
    val shortSeekSteps: List<Int> = listOf(5, 10, 15, 20, 30, 60)
    @JvmField
    val seekSteps: List<Int> = shortSeekSteps + 120
    /**
     * Must stay the same length and order as speedValues, because getSpeedLabel reads a label by
     * the index of the matching speed.
     */
    val speedLabels: Array<String> = arrayOf("0.25X", "0.5X", "0.75X", "1X", "1.25X", "1.5X", "1.75X", "2X", "3X", "5X")
    @JvmField
    val speedValues: FloatArray = floatArrayOf(0.25f, 0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f, 3.0f, 5.0f)
    /**
     * Values outside seekSteps fall back to 15, so a stored 45 reads as 15.
     */
    @JvmStatic
    fun getSeekInterval(context: android.content.Context, forward: Boolean): Int = getPreferences(context).getInt(if (forward) "tv_seek_forward" else "tv_seek_backward", 15).let { v -> if (v in seekSteps) v else 15 }
    @JvmStatic
    fun getSpeedLabel(speed: Float): String = speedValues.indexOfFirst { abs(it - speed) < 0.001f }.takeIf { it >= 0 }?.let { speedLabels[it] } ?: "1X"
    fun formatSpeedLabel(speed: Float): String = buildString {
        // Whole speeds print without decimals, so 2.0 gives "2". Other speeds are formatted to two
        // places and then trimmed, so 1.5 becomes "1.50" and then "1.5", and 0.25 stays "0.25".
        append(speed.toInt().takeIf { abs(speed - it) < 0.001f }?.toString() ?: "%.2f".format(java.util.Locale.US, speed).trimEnd('0').trimEnd('.'))
        append("×")
    }
    /**
     * An unknown or missing engine key resolves to EXO.
     */
    fun getPlaybackEngine(context: ContextWrapper): PlaybackEngine = getPreferences(context).getString("player_engine", "exo").let { k -> PlaybackEngine.entries.find { it.key == k } ?: PlaybackEngine.EXO }
}
