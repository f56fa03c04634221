package app.debug

import android.content.Context
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity

class HideLabelsToggle(
    private val activity: GeneralSettingsActivity,
    private val hidesLabels: Boolean,
) : () -> Unit {
    /**
     * Writes the inverse of the value captured at construction. apply updates the in-memory prefs
     * at once, so populateSettings sees the new value.
     */
    override fun invoke() {
        activity.getSharedPreferences(
            "home_tab_bar_preferences",
            Context.MODE_PRIVATE,
        )
            .edit()
            .putBoolean("hides_labels", !hidesLabels)
            .apply()
        activity.populateSettings()
    }
}
