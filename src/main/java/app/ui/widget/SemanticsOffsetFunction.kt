/*
 * Two callbacks chosen by kind. Kind 0 sets a fixed accessibility content description. Any other
 * kind turns a two-dimensional animation vector into a DpOffset, reading v1 as x and v2 as y, so
 * (8, 4) becomes 8 dp by 4 dp.
 */
package app.ui.widget

import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

class SemanticsOffsetFunction(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.contentDescription = "MelreLio"
                Unit
            }
            else -> {
                val vector = p1 as AnimationVector2D
                DpOffset(vector.v1.dp, vector.v2.dp)
            }
        }
    }
}
