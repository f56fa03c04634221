/*
 * Writes the opposite of the swipe state it was built with, then asks the activity to repopulate
 * its settings.
 */
package app.debug

import android.content.Context
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity

/**
 * Toggles the home source swipe preference.
 */
class SwipeToggle(
    private val activity: GeneralSettingsActivity,
    private val swipeEnabled: Boolean,
) : () -> Unit {
    override fun invoke() {
        activity.getSharedPreferences(
            "home_source_pane",
            Context.MODE_PRIVATE,
        ).edit().putBoolean(
            "home_source_swipe_enabled",
            !swipeEnabled,
        ).apply()
        // apply updates the in-memory preferences before returning, so a read here already sees
        // the new value.
        activity.populateSettings()
    }
}
