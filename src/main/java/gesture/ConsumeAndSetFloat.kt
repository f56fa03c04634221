/*
 * Consumes a pointer change and stores the accompanying float in a shared reference for its
 * caller.
 */
package gesture

import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref

class ConsumeAndSetFloat(val valueRef: Ref.FloatRef) : (PointerInputChange, Float) -> Unit {
    override fun invoke(pointerInputChange: PointerInputChange, f: Float) {
        pointerInputChange.consume()
        valueRef.element = f
    }
}
