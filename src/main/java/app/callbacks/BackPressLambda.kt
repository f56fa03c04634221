package app.callbacks

import com.melrelio.app.ui.home.settings.GeneralSettingsActivity

/**
 * Observer of the general settings screen's chosen app icon: each change re-marks the checked
 * icon row and rebuilds the list, whose app icon row names the icon.
 */
class BackPressLambda(private val activity: GeneralSettingsActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        activity.updateIconSelection()
        activity.populateSettings()
    }
}
