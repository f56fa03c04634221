package settings

import androidx.lifecycle.lifecycleScope
import app.account.CatalogAccountService
import com.melrelio.app.ui.home.settings.SettingsFragment
import kotlinx.coroutines.launch

/** Signs the account out (local session first, then the server) and rebuilds the settings lists. */
class SettingsLogoutClickListener(val kind: Int, val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        val service = CatalogAccountService.getInstance(fragment.requireContext())
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            service.logout()
            fragment.refreshSettings()
        }
    }
}
