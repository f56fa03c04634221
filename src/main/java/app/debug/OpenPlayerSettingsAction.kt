/*
 * Opens PlayerSettingsActivity from the settings fragment when invoked; requireContext means the
 * fragment must still be attached then.
 */
package app.debug

import android.content.Intent
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.home.settings.SettingsFragment

class OpenPlayerSettingsAction(
    private val fragment: SettingsFragment,
) : () -> Unit {
    override fun invoke() {
        val context = fragment.requireContext()
        fragment.startActivity(Intent(context, PlayerSettingsActivity::class.java))
    }
}
