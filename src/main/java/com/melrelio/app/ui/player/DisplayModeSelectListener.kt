/*
 * Handles a display-mode choice by index: when the player is ready it applies the mode to the
 * playback view, stores its preference value under display_mode and sends a player-action
 * analytics event.
 */
package com.melrelio.app.ui.player

import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import app.util.PlayerSettings
import kotlin.enums.EnumEntries

internal class DisplayModeSelectListener(
    private val activity: PlayerActivity,
    private val modes: EnumEntries<PlayerDisplayMode>,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // A choice made before the player is ready is ignored entirely, with nothing saved or
        // tracked.
        if (activity.isPlayerReady()) {
            val mode = modes[index]
            activity.playbackView.setDisplayMode(mode)
            PlayerSettings.getPreferences(activity).edit()
                .putString("display_mode", mode.preferenceValue)
                .apply()
            val metrics = emptyMap<String, Any>()
            val properties = emptyMap<String, Any>() + mapOf(
                "feature" to "display_mode",
                "action" to "select",
                "input_method" to "control",
                "screen_id" to "video_player",
            )
            Analytics.track(AnalyticsEvent.PLAYER_ACTION, properties, metrics)
        }
    }
}
