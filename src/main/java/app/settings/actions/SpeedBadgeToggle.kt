/*
 * Stores the opposite of enabled under the speed badge key, so enabled must be the current state,
 * then repopulates settings.
 */
package app.settings.actions

import app.util.PlayerSettings
import com.melrelio.app.ui.home.settings.PlaybackControlSettingsActivity

class SpeedBadgeToggle(
        val activity: PlaybackControlSettingsActivity,
        val enabled: Boolean,
) : () -> Unit {

    override fun invoke() {
        PlayerSettings.getPreferences(activity).edit().putBoolean("shows_speed_status_badge", !enabled).apply()
        activity.populateSettings()
    }
}
