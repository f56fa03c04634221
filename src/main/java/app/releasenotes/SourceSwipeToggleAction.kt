/*
 * Flips home_source_swipe_enabled in home_source_pane preferences by storing the negation of the
 * captured value, then rebuilds the settings list.
 */
package app.releasenotes

import android.content.Context
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity

class SourceSwipeToggleAction(
    val activity: GeneralSettingsActivity,
    val swipeEnabled: Boolean,
) : () -> Unit {
    override fun invoke() {
        activity.getSharedPreferences("home_source_pane", Context.MODE_PRIVATE)
            .edit().putBoolean("home_source_swipe_enabled", !swipeEnabled).apply()
        activity.populateSettings()
    }
}
