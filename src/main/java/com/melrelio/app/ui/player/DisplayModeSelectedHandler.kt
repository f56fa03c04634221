/*
 * Called with an index into the PlayerDisplayMode entries. If the activity's support check fails,
 * nothing is applied, saved or tracked.
 */
package com.melrelio.app.ui.player

import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import app.util.PlayerSettings
import kotlin.enums.EnumEntries

// Applies the chosen display mode, stores it and reports the selection.
class DisplayModeSelectedHandler(
    private val activity: PlayerActivity,
    private val modes: EnumEntries<PlayerDisplayMode>,
) : (Int) -> Unit {
    override fun invoke(newIndex: Int) {
        if (!activity.ensureDisplayModeSupported()) {
            return
        }
        // newIndex must be inside modes, since an out-of-range index throws before any side
        // effect.
        val mode = modes[newIndex]
        activity.playbackView.setDisplayMode(mode)
        // The enum's preferenceValue is stored under "display_mode", not its name.
        PlayerSettings.getPreferences(activity).edit().putString("display_mode", mode.preferenceValue).apply()
        Analytics.track(
            AnalyticsEvent.PLAYER_ACTION,
            mapOf(
                "feature" to "display_mode",
                "action" to "select",
                "input_method" to "control",
                "screen_id" to "video_player",
            ),
            emptyMap(),
        )
    }
}
