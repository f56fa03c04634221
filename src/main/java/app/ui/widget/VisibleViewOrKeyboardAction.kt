/*
 * Holds two untyped callbacks chosen by kind. Kind 0 accepts a View only when it is not GONE, is
 * not param1, and is absent from the param2 list. Any other kind calls param1 with param2's
 * current string.
 */
package app.ui.widget

import android.view.View
import androidx.compose.runtime.MutableState

class VisibleViewOrKeyboardAction(
    private val kind: Int,
    private val param1: Any,
    private val param2: Any
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // View predicate
                val view = p1 as View
                val keyboardView = param1
                val cancelView = param2 as List<*>
                return view.visibility != View.GONE &&
                    view != keyboardView &&
                    !cancelView.contains(view)
            }
            else -> {
                // Passes the current text state to the callback
                val state = param2 as MutableState<String>
                val callback = param1 as (String) -> Unit
                callback(state.value)
                return Unit
            }
        }
    }
}
