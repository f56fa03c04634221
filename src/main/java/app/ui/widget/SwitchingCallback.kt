/*
 * Routes a value to delegate by mode. Mode 0 runs a LazyListScope builder, and mode 1 scrolls the
 * PageScrollController to 0 only when the value is true. Any other mode stores a FocusState's
 * focus flag into a MutableState.
 */
package app.ui.widget

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import app.ui.compose.PageScrollController

class SwitchingCallback(
    val mode: Int,
    val delegate: Any,
) : (Any) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any) {
        when (mode) {
            0 -> (delegate as (LazyListScope) -> Unit)(value as LazyListScope)
            1 -> if (value as Boolean) (delegate as PageScrollController).scrollTo(0)
            else -> (delegate as MutableState<Boolean>).value = (value as FocusState).isFocused
        }
    }
}
