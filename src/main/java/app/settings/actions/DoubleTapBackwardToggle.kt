/*
 * Saves the inverse of enabled as the double-tap left backward flag, so enabled must be the shown
 * state, then repopulates settings to display it.
 */
package app.settings.actions

import app.util.PlayerSettings
import com.melrelio.app.ui.home.settings.PlaybackControlSettingsActivity

class DoubleTapBackwardToggle(
        val activity: PlaybackControlSettingsActivity,
        val enabled: Boolean,
) : () -> Unit {

    override fun invoke() {
        PlayerSettings.getPreferences(activity).edit().putBoolean("mobile_double_tap_left_backward", !enabled).apply()
        activity.populateSettings()
    }
}
