package observers

import com.melrelio.app.ui.home.settings.SettingsFragment

/**
 * LiveData observer of the settings screen. Kind 1 rebuilds the fragment's lists, so a new value
 * of what they show (the cache size) appears at once.
 */
class SettingsObserver(val kind: Int, val target: Any) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (target as SettingsFragment).refreshSettings()
    }
}
