/*
 * Answers true for a pointer change of any type other than 2 and false for type 2, returned as a
 * boxed Boolean.
 */
package gesture;

import androidx.compose.ui.input.pointer.PointerInputChange;

import kotlin.jvm.functions.Function1;

public final class NonTouchFilter implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        PointerInputChange change = (PointerInputChange) obj;
        // Pointer type 2 is a mouse.
        boolean isNotMouse = !(change.getType_T8wyACA() == 2);
        return Boolean.valueOf(isNotMouse);
    }
}
