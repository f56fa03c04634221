/*
 * Menu listener that copies a fixed text through the fragment's copyToClipboard and returns true
 * to consume the click.
 */
package app.settings.actions

import android.view.MenuItem
import com.melrelio.app.ui.home.settings.SettingsFragment

class FeedbackGroupMenuItemListener(private val fragment: SettingsFragment) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(it: MenuItem): Boolean {
        fragment.copyToClipboard("https://qm.qq.com/q/ExampleGroup")
        return true
    }
}
