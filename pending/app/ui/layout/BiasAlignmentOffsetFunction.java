/*
 * Function2 that maps an area size and a layout direction to the boxed IntOffset produced by a
 * BiasAlignment.
 */
package app.ui.layout;

import app.compose.ValueBoxes;

import androidx.compose.ui.BiasAlignment;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.IntSize;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.jvm.functions.Function2;

public final class BiasAlignmentOffsetFunction implements Function2 {
    public final BiasAlignment alignment;

    public BiasAlignmentOffsetFunction(BiasAlignment biasAlignment) {
        this.alignment = biasAlignment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        long j = ((IntSize) obj).getPackedValue();
        // Passing 0L, a zero-width and zero-height size, as the content gives the alignment point
        // inside the area. For example, a center bias in 100x40 gives (50, 20).
        return ValueBoxes.boxIntOffset(this.alignment.align_KFBX0sM(0L, j, (LayoutDirection) obj2));
    }
}
