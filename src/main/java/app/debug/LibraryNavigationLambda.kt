/*
 * Runs one of two actions chosen by kind. Kind 0 treats target as a SettingsFragment and starts
 * the Intent from LibraryIntentFactory.newIntent. Any other kind treats target as a nullable
 * TextLinkScope and returns TextLinkCheck's Boolean, or false for null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.debug

import androidx.compose.foundation.text.TextLinkScope
import app.catalog2.LibraryIntentFactory
import app.textfield.internal.TextLinkCheck
import com.melrelio.app.ui.home.settings.SettingsFragment

class LibraryNavigationLambda(
    private val kind: Int,
    private val target: Any?
) : Function0<Any> {

    override fun invoke(): Any = when (kind) {
        0 -> {
            // A target of any other type throws ClassCastException here.
            val fragment = target as SettingsFragment
            fragment.startActivity(
                LibraryIntentFactory.newIntent(
                    fragment.requireContext()
                )
            )
        }

        else -> (target as TextLinkScope?)?.let { TextLinkCheck(it).invoke() as Boolean } ?: false
    }
}
