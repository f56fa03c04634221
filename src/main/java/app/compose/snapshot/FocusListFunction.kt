/*
 * Holds two one-argument callbacks: one trims a list to a target collection, the other mirrors
 * focus into a boolean state.
 */
package app.compose.snapshot

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class FocusListFunction(private val kind: Int, private val target: Any) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // For example, list [a, b, c] with target [b] becomes [b] and returns true.
        0 -> {
            (p1 as MutableList<Any?>).retainAll((target as Collection<Any?>))
        }
        else -> {
            val focusState = p1 as FocusState
            (target as MutableState<Boolean>).value = focusState.isFocused
            Unit
        }
    }
}
