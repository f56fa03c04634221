/*
 * Opens GeneralSettingsActivity from the given SettingsFragment with an explicit Intent built on
 * the fragment's context. requireContext throws IllegalStateException if the fragment is not
 * attached when this is invoked.
 */
package app.debug

import android.content.Intent
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity
import com.melrelio.app.ui.home.settings.SettingsFragment

class OpenGeneralSettingsLambda(
    private val settingsFragment: SettingsFragment
) : Function0<Unit> {

    override fun invoke() {
        settingsFragment.startActivity(
            Intent(
                settingsFragment.requireContext(),
                GeneralSettingsActivity::class.java
            )
        )
    }
}
