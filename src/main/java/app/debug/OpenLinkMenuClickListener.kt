/*
 * Menu click listener that copies a fixed string to the clipboard through SettingsFragment and
 * returns true to mark the click handled.
 */
package app.debug

import android.view.MenuItem
import com.melrelio.app.ui.home.settings.SettingsFragment

class OpenLinkMenuClickListener(
    val fragment: SettingsFragment
) : android.view.MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(it: android.view.MenuItem): Boolean {
        fragment.copyToClipboard("123456789")
        return true
    }
}
