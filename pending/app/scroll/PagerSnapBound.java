/*
 * Computes where a pager fling should come to rest. It passes the fling velocity and the lower and
 * upper snap bounds, together with the pager state and layout direction, to
 * calculateFinalSnappingBound.
 */
package app.scroll;

import androidx.compose.foundation.gestures.snapping.PagerSnapLayoutInfoProviderKt;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.jvm.functions.Function3;

public final class PagerSnapBound implements Function3 {

    public final PagerState pagerState;
    public final LayoutDirection layoutDirection;

    public PagerSnapBound(PagerState pagerState, LayoutDirection layoutDirection) {
        this.pagerState = pagerState;
        this.layoutDirection = layoutDirection;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        // Argument order is fixed: the first is the velocity, the second the lower bound and the
        // third the upper bound, and each must be a Number.
        float velocity = ((Number) first).floatValue();
        float lowerBound = ((Number) second).floatValue();
        float upperBound = ((Number) third).floatValue();
        return PagerSnapLayoutInfoProviderKt.calculateFinalSnappingBound(
                pagerState, layoutDirection, velocity, lowerBound, upperBound);
    }
}
