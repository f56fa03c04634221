/*
 * Reads the current brightness and media volume as fractions for on-screen adjustment. levelFor
 * picks the window brightness, falling back to the system setting, or the music stream volume
 * normalised between its minimum and maximum.
 */
package com.melrelio.app.ui.player

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.provider.Settings
import app.data.model.clampFraction

class VolumeController(
    internal val activity: PlayerActivity,
    internal val controls: PlayerControlsView,
) {
    internal val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /** 当前系统媒体音量（min/max 归一化）。 */
    fun currentVolumeFraction(): Float {
        val current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val min =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC)
            } else {
                0
            }
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Example: current 9, min 1 and max 15 give 8/14 ≈ 0.57; an empty or inverted range gives
        // 0.
        return if (max > min) clampFraction((current - min).toFloat() / (max - min)) else 0f
    }

    /** 读取调节目标的当前值：亮度取窗口亮度（未设置时取系统亮度），音量取媒体音量。 */
    fun levelFor(kind: ScreenValueKind): Float =
        when (kind) {
            ScreenValueKind.BRIGHTNESS -> {
                val screenBrightness = activity.window.attributes.screenBrightness
                // A negative window value means no override, so the 0..255 system setting (128 if
                // missing) is scaled; e.g. 204 gives 0.8.
                screenBrightness.takeIf { it >= 0f }
                    ?: (Settings.System.getInt(activity.contentResolver, "screen_brightness", 128) / 255f)
            }

            ScreenValueKind.VOLUME -> currentVolumeFraction()
        }
}
