/*
 * Two-way Function1 chosen by kind: kind 0 only throws, and every other kind marks the semantics
 * receiver as a heading and returns Unit.
 */
package app.semantics

import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

class SemanticsHeadingFunction1(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val node = p1 as TraversableNode?
            if (node == null) {
                throw NullPointerException(
                    "null cannot be cast to non-null type androidx.compose.material3.internal.ParentSemanticsNode"
                )
            }
            // The node is never a ParentSemanticsNode here, so the cast always fails
            throw ClassCastException()
        }
        else -> {
            // Every kind except 0 reaches this branch, unlike MultiActionFunction1, where kinds 1
            // and 2 do other work.
            val receiver = p1 as SemanticsPropertyReceiver
            receiver.heading()
            Unit
        }
    }
}
