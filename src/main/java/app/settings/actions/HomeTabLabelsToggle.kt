/*
 * Flips whether the home tab bar hides its labels: it stores the opposite of the captured state,
 * then rebuilds the settings list.
 */
package app.settings.actions

import com.melrelio.app.ui.home.settings.GeneralSettingsActivity

class HomeTabLabelsToggle(
    private val activity: GeneralSettingsActivity,
    private val labelsShown: Boolean
) : () -> Unit {

    override fun invoke() {
        activity.getSharedPreferences("home_tab_bar_preferences", 0).edit().putBoolean("hides_labels", !labelsShown).apply()
        activity.populateSettings()
    }
}
