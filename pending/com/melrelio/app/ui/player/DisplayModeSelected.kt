/*
 * Handles a display-mode pick by index. If the activity supports display modes, it applies the
 * picked mode to the playback view, saves its preference value under display_mode, and sends a
 * player-action analytics event.
 */
package com.melrelio.app.ui.player

import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import com.melrelio.app.ui.player.PreferenceStore
import kotlin.enums.EnumEntries

/**
 * 表示モード選択時に反映・保存し、操作イベントを送信する
 */
class DisplayModeSelected(
    private val activity: PlayerActivity,
    private val modes: EnumEntries<PlayerDisplayMode>
) : (Int) -> Unit {
    override fun invoke(which: Int) {
        if (!activity.checkDisplayModeSupport()) {
            return
        }
        // which must be a valid index into modes, or this throws.
        val mode = modes[which]
        activity.playbackView.setDisplayMode(mode)
        PreferenceStore.preferences(activity).edit().putString(
            "display_mode",
            mode.preferenceValue
        ).apply()
        val properties = emptyMap<String, String>() + mapOf(
            "feature" to "display_mode",
            "action" to "select",
            "input_method" to "control",
            "screen_id" to "video_player"
        )
        Analytics.track(AnalyticsEvent.PLAYER_ACTION, properties, emptyMap())
    }
}
