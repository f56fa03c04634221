/*
 * A single function object whose kind picks one of two unrelated actions. It casts owner, state
 * and the argument to the types that branch expects, so a kind that does not match its objects
 * throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.misc

import android.content.Context
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.analytics.AppHelpers
import app.analytics.AppearanceMode
import com.melrelio.app.ui.home.settings.SettingsFragment

// Kind 0 attaches a child transition to its parent until disposal;
// any other kind closes the picker and applies the chosen appearance mode.
internal class SwitchCompositeAction(
    private val kind: Int,
    private val owner: Any,
    private val state: Any,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = if (kind == 0) {
        val scope = value as DisposableEffectScope
        val parent = owner as Transition<Any?>
        val child = state as Transition<Any?>
        parent.addTransition(child)
        // Each addTransition is paired with a removal when the effect leaves composition.
        scope.onDispose { parent.removeTransition(child) }
    } else {
        // The index is an ordinal into AppearanceMode.entries; an index outside the entries
        // throws.
        val index = value as Int
        (state as MutableState<Boolean>).value = false
        val context: Context = (owner as SettingsFragment).requireContext()
        AppHelpers.applyAppearanceMode(
            context,
            AppearanceMode.entries[index]
        )
        Unit
    }
}
