@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

/*
 * Dispatches on kind. Kind 0 opens AboutActivity from the settings fragment and returns Unit; any
 * other kind treats target as a nullable TextLinkScope.
 */
package app.settings.actions

import android.content.Intent
import androidx.compose.foundation.text.TextLinkScope
import app.ui.compose.SwitchFunction0
import com.melrelio.app.ui.home.settings.AboutActivity
import com.melrelio.app.ui.home.settings.SettingsFragment

class AboutNavigationAction(
        val kind: Int,
        val target: Any?,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                // Kind 0 requires a SettingsFragment target, or this cast throws.
                val fragment = target as SettingsFragment
                fragment.startActivity(Intent(fragment.requireContext(), AboutActivity::class.java))
                Unit
            }
            else -> {
                // A null scope yields false; otherwise SwitchFunction0's result is cast to
                // Boolean.
                val scope = target as TextLinkScope?
                if (scope != null) SwitchFunction0(1, scope).invoke() as Boolean else false
            }
        }
}
