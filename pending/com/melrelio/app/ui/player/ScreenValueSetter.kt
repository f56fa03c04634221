/*
 * Applies a gesture level to window brightness or the music stream, then reports the resulting
 * level through levelState.onLevelChanged for either kind.
 */
package com.melrelio.app.ui.player

import android.media.AudioManager
import android.os.Build
import kotlin.math.roundToInt

internal class ScreenValueSetter(private val receiver: com.melrelio.app.ui.player.BrightnessVolumeController) : (ScreenValueKind, Float) -> Unit {
    override fun invoke(kind: ScreenValueKind, value: Float) {
        var level = PlayerStateRules.ValueClamp.clamp(value)
        when (kind) {
            ScreenValueKind.BRIGHTNESS -> {
                val activity = receiver.activity
                // The attributes are assigned back because changing the returned object alone does
                // not update the window.
                activity.window.attributes = activity.window.attributes.apply { screenBrightness = level }
            }
            ScreenValueKind.VOLUME -> {
                val audioManager = receiver.audioManager
                // With fixed volume no change is attempted, but the read-back below still runs.
                if (!audioManager.isVolumeFixed) {
                    try {
                        val minVolume = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                            AudioVolumeUtil.getMinVolume(audioManager) else 0
                        val streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                        // Maps level linearly onto min..max: min 0, max 15, level 0.5 gives 7.5,
                        // rounded to 8; if max is not above min the stream is set to min; flags 0
                        // shows no volume panel.
                        audioManager.setStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            if (streamMaxVolume > minVolume) {
                                (minVolume + (streamMaxVolume - minVolume) * PlayerStateRules.ValueClamp.clamp(level)).roundToInt()
                                    .coerceIn(minVolume, streamMaxVolume)
                            } else minVolume,
                            0,
                        )
                    } catch (_: SecurityException) {
                        // 无权调节系统音量流时忽略该调整，回报的仍是系统实际音量
                    }
                }
                // Reading the volume back makes the reported level match the real stream after
                // rounding, fixed volume or a rejected change.
                level = receiver.currentVolume()
            }
        }
        receiver.levelState.onLevelChanged(kind, level)
    }
}
