/*
 * Menu click listener that copies a fixed group link to the clipboard through SettingsFragment and
 * returns true to mark the click handled.
 */
package app.debug

import android.view.MenuItem
import com.melrelio.app.ui.home.settings.SettingsFragment

class OpenQqGroupMenuClickListener(
    val fragment: SettingsFragment
) : android.view.MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(it: android.view.MenuItem): Boolean {
        fragment.copyToClipboard("https://qm.qq.com/q/ExampleGroup")
        return true
    }
}
