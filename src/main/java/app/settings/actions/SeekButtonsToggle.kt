/*
 * Writes the inverse of enabled to the seek buttons key, so enabled must be the current state,
 * then rebuilds settings to show it.
 */
package app.settings.actions

import app.util.PlayerSettings
import com.melrelio.app.ui.home.settings.PlaybackControlSettingsActivity

class SeekButtonsToggle(
        val activity: PlaybackControlSettingsActivity,
        val enabled: Boolean,
) : () -> Unit {

    override fun invoke() {
        PlayerSettings.getPreferences(activity).edit().putBoolean("mobile_show_seek_buttons", !enabled).apply()
        activity.populateSettings()
    }
}
