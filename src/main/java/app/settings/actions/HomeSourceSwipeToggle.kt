/*
 * Flips the home source swipe setting: it stores the opposite of the captured flag, then
 * repopulates the settings screen.
 */
package app.settings.actions

import com.melrelio.app.ui.home.settings.GeneralSettingsActivity

class HomeSourceSwipeToggle(
    private val activity: GeneralSettingsActivity,
    private val enabled: Boolean
) : () -> Unit {

    override fun invoke() {
        activity.getSharedPreferences("home_source_pane", 0).edit().putBoolean("home_source_swipe_enabled", !enabled).apply()
        activity.populateSettings()
    }
}
