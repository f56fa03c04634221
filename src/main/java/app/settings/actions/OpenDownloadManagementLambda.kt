/*
 * Opens the download management screen from the settings fragment with an explicit intent;
 * requireContext throws if the fragment is detached.
 */
package app.settings.actions

import android.content.Intent
import com.melrelio.app.ui.home.settings.DownloadManagementActivity
import com.melrelio.app.ui.home.settings.SettingsFragment

class OpenDownloadManagementLambda(val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        fragment.startActivity(Intent(fragment.requireContext(), DownloadManagementActivity::class.java))
    }
}
