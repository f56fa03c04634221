/*
 * Maps its argument by kind: 0 marks a semantics receiver as a heading and returns Unit; any other
 * kind rounds a 2D animation vector to an IntOffset.
 */
package app.ui.compose

import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.unit.IntOffset

class HeadingOrOffsetMapper(
    val kind: Int,
) : (Any?) -> Any {
    override fun invoke(scaleFactor: Any?): Any {
        return when (kind) {
            0 -> {
                (scaleFactor as SemanticsPropertyReceiver).heading()
                Unit
            }

            else -> {
                val offsetInPx = scaleFactor as AnimationVector2D
                // For example, v1 = 2.5 rounds to 3 and v2 = -2.5 rounds to -2.
                IntOffset(Math.round(offsetInPx.v1), Math.round(offsetInPx.v2))
            }
        }
    }
}
