/*
 * Pointer filter that returns false when a change's pointer type code is 2 and true for every
 * other type.
 */
package app.ui.gesture;

import androidx.compose.ui.input.pointer.PointerInputChange;

import kotlin.jvm.functions.Function1;

public final class NonTouchFilter implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return Boolean.valueOf(!(((PointerInputChange) obj).getType_T8wyACA() == 2));
    }
}
