/*
 * Applies one of three conversions chosen by variant. Variant 0 marks semantics as a heading,
 * variant 1 rounds a 2D animation vector to an IntOffset, and any other variant halves an Int,
 * truncating toward zero (7 gives 3, and -7 gives -3).
 */
package app.mediasource.ui

import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.unit.IntOffset

class SemanticsLambda2(@JvmField val variant: Int) : Function1<Any?, Any> {

    override fun invoke(p0: Any?): Any {
        when (variant) {
            0 -> {
                (p0 as SemanticsPropertyReceiver).heading()
                return Unit
            }
            1 -> {
                val vector = p0 as AnimationVector2D
                // Math.round rounds halves up, so (2.5, -1.4) gives IntOffset(3, -1).
                return IntOffset(Math.round(vector.v1), Math.round(vector.v2))
            }
            else -> return (p0 as Int) / 2
        }
    }
}
