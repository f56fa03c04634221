/*
 * Flips mobile auto picture-in-picture. It stores the inverse of the enabled value it was built
 * with, then repopulates the settings so the list shows the new state.
 */
package app.settings.actions

import app.util.PlayerSettings
import com.melrelio.app.ui.home.settings.PlaybackControlSettingsActivity

class MobileAutoPipToggle(
    private val activity: PlaybackControlSettingsActivity,
    private val enabled: Boolean
) : Function0<Unit> {
    override fun invoke() {
        PlayerSettings.getPreferences(this.activity).edit().putBoolean("mobile_auto_pip_enabled", !enabled).apply()
        activity.populateSettings()
    }
}
