/*
 * Mode 0 marks a semantics node as a heading, mode 1 returns k applied to the argument, and any
 * other mode casts the argument to Offset and returns Unit.
 */
package app.mediasource.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.text.k

class SemanticsSaverLambda(private val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            0 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.heading()
            }

            1 -> k(p1)
            else -> {
                val offset = p1 as Offset
            }
        }
    }
}
