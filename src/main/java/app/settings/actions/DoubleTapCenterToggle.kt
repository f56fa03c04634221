/*
 * Flips the double-tap center play flag by saving the inverse of enabled, then repopulates
 * settings so the row reflects it.
 */
package app.settings.actions

import app.util.PlayerSettings
import com.melrelio.app.ui.home.settings.PlaybackControlSettingsActivity

class DoubleTapCenterToggle(
        val activity: PlaybackControlSettingsActivity,
        val enabled: Boolean,
) : () -> Unit {

    override fun invoke() {
        PlayerSettings.getPreferences(activity).edit().putBoolean("mobile_double_tap_center_play", !enabled).apply()
        activity.populateSettings()
    }
}
