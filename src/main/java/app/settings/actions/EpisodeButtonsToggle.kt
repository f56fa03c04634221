/*
 * Saves the inverse of enabled as the episode buttons flag, so callers pass the shown state, then
 * repopulates settings to display it.
 */
package app.settings.actions

import app.util.PlayerSettings
import com.melrelio.app.ui.home.settings.PlaybackControlSettingsActivity

class EpisodeButtonsToggle(
        val activity: PlaybackControlSettingsActivity,
        val enabled: Boolean,
) : () -> Unit {

    override fun invoke() {
        PlayerSettings.getPreferences(activity).edit().putBoolean("mobile_show_episode_buttons", !enabled).apply()
        activity.populateSettings()
    }
}
