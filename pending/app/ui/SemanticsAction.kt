/*
 * By kind, this callback passes an Offset to a helper and returns the result, converts an animated
 * float to an Int, or marks a semantics node as a heading.
 */
package app.ui

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.text.selection.a
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

class SemanticsAction(
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> return a(input as Offset)
            1 -> {
                val width = (input as AnimationVector1D).value
                // toInt drops the fraction toward zero, so 12.9 becomes 12 and -0.5 becomes 0.
                return width.toInt()
            }

            else -> {
                val receiver = input as SemanticsPropertyReceiver
                receiver.heading()
                return Unit
            }
        }
    }
}
