/*
 * Acts as a callback that, when passed true, opens the general settings screen and then tells the
 * fragment's view model the navigation was handled; when passed false, it does nothing.
 */
package app.ui.shared

import android.content.Intent
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity
import com.melrelio.app.ui.home.settings.SettingsFragment
import com.melrelio.app.utils.HMLog

internal class GeneralSettingsNavigator(private val fragment: SettingsFragment) : (Boolean) -> Unit {

    override fun invoke(fromTV: Boolean) {
        if (fromTV) {
            HMLog.d("TVSettingsFragment", "Navigate to general settings")
            fragment.startActivity(
                Intent(fragment.requireContext(), GeneralSettingsActivity::class.java)
            )
            fragment.settingsViewModel.onNavigationHandled()
        }
    }
}
