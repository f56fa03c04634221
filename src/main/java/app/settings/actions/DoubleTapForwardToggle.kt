/*
 * Flips the double-tap-to-seek-forward setting for the mobile player: it writes the inverse of the
 * captured flag to the player preferences and redraws the settings.
 */
package app.settings.actions

import com.melrelio.app.ui.home.settings.PlaybackControlSettingsActivity
import app.util.PlayerSettings

class DoubleTapForwardToggle(
    private val activity: PlaybackControlSettingsActivity,
    private val enabled: Boolean
) : () -> Unit {

    override fun invoke() {
        val preferences = PlayerSettings.getPreferences(activity)
        // Writing the negation means each tap toggles the setting, as long as the list is rebuilt
        // with the new value.
        preferences.edit().putBoolean("mobile_double_tap_right_forward", !enabled).apply()
        activity.populateSettings()
    }
}
