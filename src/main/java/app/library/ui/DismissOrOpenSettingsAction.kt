/*
 * Performs one of two actions by kind: kind 0 closes the section create activity, and any other
 * kind opens the danmu settings screen from the settings fragment; the owner must match the kind
 * or the cast fails.
 */
package app.library.ui

import android.content.Intent
import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity
import com.melrelio.app.ui.home.settings.DanmuSettingsActivity
import com.melrelio.app.ui.home.settings.SettingsFragment

class DismissOrOpenSettingsAction(private val kind: Int, private val owner: Any) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> (owner as LibrarySectionCreateActivity).finish()
            else -> {
                val fragment = owner as SettingsFragment
                fragment.startActivity(Intent(fragment.requireContext(), DanmuSettingsActivity::class.java))
            }
        }
        return Unit
    }
}
