/*
 * Applies a brightness or volume fraction from a gesture, clamping it first, and then shows the
 * indicator with the level that resulted. Brightness is written to the window attributes and
 * echoes the fraction. Volume is mapped onto the range of the music stream, and the indicator
 * shows the level read back from the controller, which may differ from the requested one.
 */
package com.melrelio.app.ui.player

import android.media.AudioManager
import android.os.Build
import kotlin.math.roundToInt
import app.data.model.clampFraction

internal class BrightnessVolumeFunction(
    private val controller: VolumeController,
) : (ScreenValueKind, Float) -> Unit {
    override fun invoke(kind: ScreenValueKind, value: Float) {
        val fraction = clampFraction(value)
        val visibleFraction = when (kind) {
            ScreenValueKind.BRIGHTNESS -> {
                // The attributes object is assigned back to the window so that the new
                // screenBrightness is applied.
                controller.activity.window.let { w ->
                    w.attributes = w.attributes.apply { screenBrightness = fraction }
                }
                fraction
            }
            ScreenValueKind.VOLUME -> {
                val am = controller.audioManager
                // On fixed-volume devices the stream is left alone, but the indicator still shows
                // the current level.
                if (!am.isVolumeFixed) {
                    try {
                        // getStreamMinVolume exists only from API 28, so older releases use 0 as
                        // the floor.
                        val minVolume = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) am.getStreamMinVolume(AudioManager.STREAM_MUSIC) else 0
                        val maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                        // Interpolates within the stream range, e.g. min 0, max 15 and fraction
                        // 0.5 give 7.5, rounded to 8; if the range has no width, the minimum is
                        // used.
                        val targetVolume = if (maxVolume > minVolume) {
                            (minVolume + clampFraction(fraction) * (maxVolume - minVolume)).roundToInt().coerceIn(minVolume, maxVolume)
                        } else {
                            minVolume
                        }
                        am.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0)
                    } catch (e: SecurityException) {
                        // The system may refuse the volume change; the indicator shows the actual level below.
                    }
                }
                controller.currentVolumeFraction()
            }
        }
        when (kind) {
            ScreenValueKind.BRIGHTNESS -> controller.controls.showGestureIndicator(kind, visibleFraction)
            ScreenValueKind.VOLUME -> controller.controls.showGestureIndicator(kind, visibleFraction)
        }
    }
}
