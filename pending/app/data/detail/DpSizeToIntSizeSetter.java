/*
 * Converts a DpSize to a pixel IntSize using the captured Density and stores the result in the
 * captured MutableState, returning Unit from every call.
 */
package app.data.detail;

import app.compose.ValueBoxes;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.DpSize;
import androidx.compose.ui.unit.IntSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DpSizeToIntSizeSetter implements Function1 {
    public final Density density;
    public final MutableState sizeState;

    public DpSizeToIntSizeSetter(Density density, MutableState sizeState) {
        this.density = density;
        this.sizeState = sizeState;
    }

    @Override
    public final Object invoke(Object o) {
        DpSize size = (DpSize) o;
        float width = DpSize.getWidth_D9Ej5fM(size.unbox_impl());
        // For example, at density 2.0 a 10.4 x 5.0 dp size rounds to 21 x 10 px. The width goes in
        // the high 32 bits, and the height, masked to 32 bits, goes in the low bits.
        Density density = this.density;
        // Packs the rounded pixel width and height into an IntSize
        IntSize intSize = (IntSize) ValueBoxes.boxIntSize((long) density.roundToPx_0680j_4(width) << 32
                | density.roundToPx_0680j_4(DpSize.getHeight_D9Ej5fM(size.unbox_impl())) & 0xffffffffL);
        // Each call replaces the state's value, so readers of sizeState see the most recently
        // converted size.
        this.sizeState.setValue(intSize);
        return Unit.INSTANCE;
    }
}
