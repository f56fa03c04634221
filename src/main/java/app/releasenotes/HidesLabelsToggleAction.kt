/*
 * Flips hides_labels in home_tab_bar_preferences by saving the inverse of the value captured at
 * construction, then rebuilds the settings list.
 */
package app.releasenotes

import android.content.Context
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity

class HidesLabelsToggleAction(
    val activity: GeneralSettingsActivity,
    val hidesLabels: Boolean,
) : () -> Unit {
    override fun invoke() {
        activity.getSharedPreferences("home_tab_bar_preferences", Context.MODE_PRIVATE)
            .edit().putBoolean("hides_labels", !hidesLabels).apply()
        activity.populateSettings()
    }
}
