/*
 * Measures a pager's final size and hands placement to the lazy layout scope. Given the content
 * width, the content height and a placement block, it adds the fixed extra width and height,
 * clamps each sum into the captured constraints, and reports a layout of that size with no
 * alignment lines.
 */
package app.scroll;

import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScopeImpl;
import androidx.compose.ui.unit.ConstraintsKt;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class PagerLayoutFunction implements Function3 {

    public final LazyLayoutMeasureScopeImpl measureScope;
    public final long constraints;
    public final int extraWidth;
    public final int extraHeight;

    public PagerLayoutFunction(LazyLayoutMeasureScopeImpl lazyLayoutMeasureScopeImpl, long constraints,
                               int extraWidth, int extraHeight) {
        this.measureScope = lazyLayoutMeasureScopeImpl;
        this.constraints = constraints;
        this.extraWidth = extraWidth;
        this.extraHeight = extraHeight;
    }

    @Override
    public final Object invoke(Object width, Object height, Object placement) {
        int contentWidth = ((Number) width).intValue();
        int contentHeight = ((Number) height).intValue();
        Function1 placementBlock = (Function1) placement;
        int paddedWidth = contentWidth + extraWidth;
        long constraints = this.constraints;
        int constrainWidth_K40F9xA = ConstraintsKt.constrainWidth_K40F9xA(paddedWidth, constraints);
        int constrainHeight_K40F9xA =
                ConstraintsKt.constrainHeight_K40F9xA(contentHeight + extraHeight, constraints);
        return measureScope.layout(
                constrainWidth_K40F9xA, constrainHeight_K40F9xA,
                MapsKt.emptyMap(), placementBlock);
    }
}
