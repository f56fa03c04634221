/*
 * Converts a drag Offset into a horizontal drag update. invoke extracts only x and forwards it to
 * ComposeScreens.handleDragOffset, along with the view, callback, enabled flag, start point and
 * offset state captured at construction.
 */
package app.ui.compose;

import android.view.View;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OffsetDragHandler implements Function1 {
    public final View view;
    public final Function1 onOffset;
    public final boolean enabled;
    public final float startX;
    public final float startY;
    public final MutableState offsetState;

    public OffsetDragHandler(View view, Function1 onOffset, boolean enabled, float startX, float startY, MutableState offsetState) {
        this.view = view;
        this.onOffset = onOffset;
        this.enabled = enabled;
        this.startX = startX;
        this.startY = startY;
        this.offsetState = offsetState;
    }

    @Override
    public Object invoke(Object arg1) {
        long offsetValue = ((Offset) arg1).getPackedValue();
        // x is packed into the upper 32 bits
        float offsetX = Float.intBitsToFloat((int) (offsetValue >> 0x20));
        ComposeScreens.handleDragOffset(view, onOffset, enabled, startX, startY, offsetState, offsetX);
        return Unit.INSTANCE;
    }
}
