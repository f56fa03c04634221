/*
 * Applies one of two one-argument actions chosen by kind. Kind 0 measures the item at index p1
 * through a LazyListMeasuredItemProvider. Any other kind sets the string argument as the
 * contentDescription of p1's semantics.
 */
package ui.actions

import androidx.compose.foundation.lazy.LazyListMeasuredItemProvider
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class DispatchFunction1(
    private val kind: Int,
    private val argument: Any,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val index = p1 as Int
            val function = argument as LazyListMeasuredItemProvider
            function.getAndMeasure(index)
        }
        else -> {
            (p1 as SemanticsPropertyReceiver).contentDescription = argument as String
            Unit
        }
    }
}
