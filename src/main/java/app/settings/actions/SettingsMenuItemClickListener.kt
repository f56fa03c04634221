/*
 * Menu listener that copies a fixed string through the fragment's copyToClipboard and returns true
 * to mark the click handled.
 */
package app.settings.actions

import android.view.MenuItem
import com.melrelio.app.ui.home.settings.SettingsFragment

class SettingsMenuItemClickListener(private val fragment: SettingsFragment) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(it: MenuItem): Boolean {
        fragment.copyToClipboard("123456789")
        return true
    }
}
