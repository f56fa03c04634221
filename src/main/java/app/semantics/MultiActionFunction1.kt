/*
 * Four unrelated one-argument actions chosen by kind: a branch that only throws, URL-encoding a
 * string, building a TextRange from a list, and marking a semantics receiver as a heading.
 */
package app.semantics

import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.text.TextRange
import java.net.URLEncoder

class MultiActionFunction1(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // Kind 0 never returns normally: null raises NullPointerException with the cast
            // message, anything else ClassCastException.
            val node = p1 as TraversableNode?
            if (node == null) {
                throw NullPointerException(
                    "null cannot be cast to non-null type androidx.compose.material3.internal.ParentSemanticsNode"
                )
            }
            // The node is never a ParentSemanticsNode here, so the cast always fails
            throw ClassCastException()
        }
        1 -> {
            val value = p1 as String
            // Form-style encoding: spaces become "+", and other reserved characters become UTF-8
            // percent escapes.
            URLEncoder.encode(value, Charsets.UTF_8.name())
        }
        2 -> {
            // Needs at least two Int elements; for [3, 7] the result is TextRange(3, 7), extra
            // elements are ignored, and a shorter list throws IndexOutOfBoundsException.
            val range = p1 as List<*>
            val start = range[0] as Int
            val end = range[1] as Int
            TextRange(start, end)
        }
        else -> {
            val receiver = p1 as SemanticsPropertyReceiver
            receiver.heading()
            Unit
        }
    }
}
