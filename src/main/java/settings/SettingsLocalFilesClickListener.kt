package settings

import android.content.Intent
import com.melrelio.app.ui.home.settings.DownloadManagementActivity
import com.melrelio.app.ui.home.settings.SettingsFragment

/** Opens the downloaded files, whose count the settings row shows; requireContext throws if the fragment is detached. */
class SettingsLocalFilesClickListener(val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        fragment.startActivity(Intent(fragment.requireContext(), DownloadManagementActivity::class.java))
    }
}
