/*
 * Zero-argument action that starts SyncSettingsActivity from the settings fragment. requireContext
 * throws if the fragment is not attached when it is invoked.
 */
package app.debug

import android.content.Intent
import com.melrelio.app.ui.home.settings.SettingsFragment
import com.melrelio.app.ui.home.settings.SyncSettingsActivity

class OpenSyncSettingsAction(
    val fragment: SettingsFragment
) : () -> Unit {
    override fun invoke() {
        fragment.startActivity(Intent(fragment.requireContext(), SyncSettingsActivity::class.java))
    }
}
