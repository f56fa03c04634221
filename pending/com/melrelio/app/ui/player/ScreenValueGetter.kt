/*
 * Reads the current level for a gesture kind from the controller's activity window or its volume
 * state.
 */
package com.melrelio.app.ui.player

import android.provider.Settings

internal class ScreenValueGetter(private val receiver: com.melrelio.app.ui.player.BrightnessVolumeController) : (ScreenValueKind) -> Float {
    override fun invoke(kind: ScreenValueKind): Float =
        when (kind) {
            // 亮度：优先取窗口属性；未显式设置（负值）时退回系统当前亮度
            ScreenValueKind.BRIGHTNESS -> {
                val activity = receiver.activity
                // The system setting is on a 0..255 scale and divided by 255, so 128 gives about
                // 0.502; getInt also returns 128 when the setting is missing.
                activity.window.attributes.screenBrightness.takeIf { it >= 0f }
                    ?: (Settings.System.getInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128) / 255f)
            }
            // 音量：读取系统当前音量
            ScreenValueKind.VOLUME -> receiver.currentVolume()
        }
}
