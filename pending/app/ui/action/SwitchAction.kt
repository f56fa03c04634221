/*
 * Each kind casts target to its own type. Kind 0 redraws a ripple, kind 1 opens the About screen,
 * and any other value runs a link check that yields a Boolean.
 */
package app.ui.action

import android.content.Intent
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.material.ripple.AndroidRippleNode
import androidx.compose.ui.node.invalidateDraw
import app.textfield.internal.TextLinkCheck
import com.melrelio.app.ui.home.settings.AboutActivity
import com.melrelio.app.ui.home.settings.SettingsFragment

// Shared Function0 whose behaviour is picked by [kind].
class SwitchAction(
    val kind: Int,
    val target: Any?,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val nativeRipple = target as AndroidRippleNode
            nativeRipple.invalidateDraw()
            Unit
        }
        1 -> {
            val fragment = target as SettingsFragment
            // requireContext throws IllegalStateException if the fragment is no longer attached.
            fragment.startActivity(Intent(fragment.requireContext(), AboutActivity::class.java))
            Unit
        }
        else -> {
            // A null scope returns false without running the check. Otherwise the check's result
            // must be a Boolean or the cast fails.
            val scope = target as TextLinkScope?
            if (scope != null) TextLinkCheck(scope).invoke() as Boolean else false
        }
    }
}
