/*
 * By kind, this callback passes an Offset to a helper and returns the result, converts an animated
 * float to an Int, or marks a semantics node as a heading.
 */
package app.ui

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

class SemanticsAction(
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                // An unspecified offset maps to a NaN vector so it can round-trip through animation.
                val offset = input as Offset
                return if (offset.isSpecified) AnimationVector2D(offset.x, offset.y) else AnimationVector2D(Float.NaN, Float.NaN)
            }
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
