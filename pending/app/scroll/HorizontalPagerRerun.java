/*
 * Holds every argument of one HorizontalPager call and replays that call when invoked as a
 * two-argument function with a composer and an integer. The constructor copies each argument into
 * a final field. invoke reads the fields back and passes them, with the given composer and a fixed
 * flag word, to PagerKt.HorizontalPager__8jOkeI, then returns Unit. The fields never change after
 * construction, so one instance can be invoked for any number of restarts and each one replays the
 * same references.
 */
package app.scroll;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.snapping.SnapFlingBehavior;
import androidx.compose.foundation.gestures.snapping.SnapPosition$Start;
import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.foundation.pager.PageSize$Fill;
import androidx.compose.foundation.pager.PagerKt;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.BiasAlignment$Vertical;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for HorizontalPager. It replays the pager state, layout settings and content
 * captured when the scope was first composed.
 */
public final class HorizontalPagerRerun implements Function2 {

    /**
     * Like every field here, it is final and assigned once in the constructor, so repeated invokes
     * of the same object replay the same references.
     */
    public final PagerState pagerState;
    public final Modifier modifier;
    public final PaddingValuesImpl contentPadding;
    public final PageSize$Fill pageSize;
    public final int beyondCount;
    public final float pageSpacing;
    public final BiasAlignment$Vertical verticalAlignment;
    public final SnapFlingBehavior flingBehavior;
    public final boolean userScrollEnabled;
    public final Function1 pageContent;
    public final NestedScrollConnection nestedScroll;
    public final SnapPosition$Start snapPosition;
    public final OverscrollEffect overscrollEffect;
    public final ComposableLambdaImpl content;

    /**
     * Parameter order differs from PagerRerun, where pagerState comes second and overscrollEffect
     * sits before beyondCount, so arguments cannot be carried between the two constructors by
     * position. Each field is set straight from its matching parameter, and no null check is made
     * here.
     */
    public HorizontalPagerRerun(PagerState pagerState, Modifier modifier,
                                PaddingValuesImpl contentPadding, PageSize$Fill pageSize,
                                int beyondCount, float pageSpacing, BiasAlignment$Vertical verticalAlignment,
                                SnapFlingBehavior flingBehavior, boolean userScrollEnabled,
                                Function1 pageContent, NestedScrollConnection nestedScroll,
                                SnapPosition$Start snapPosition,
                                OverscrollEffect overscrollEffect,
                                ComposableLambdaImpl content, int changed) {
        this.pagerState = pagerState;
        this.modifier = modifier;
        this.contentPadding = contentPadding;
        this.pageSize = pageSize;
        this.beyondCount = beyondCount;
        this.pageSpacing = pageSpacing;
        this.verticalAlignment = verticalAlignment;
        this.flingBehavior = flingBehavior;
        this.userScrollEnabled = userScrollEnabled;
        this.pageContent = pageContent;
        this.nestedScroll = nestedScroll;
        this.snapPosition = snapPosition;
        this.overscrollEffect = overscrollEffect;
        // The constructor's int is not stored. Restarts always pass the fixed flag value below.
        this.content = content;
    }

    /**
     * Runs one restart, with the composer as the first argument and a boxed integer as the second.
     * A first argument that is not a Composer, or a second that is not a Number, fails with
     * ClassCastException. A null second argument fails with NullPointerException when intValue is
     * read, and the integer itself is then dropped.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        PagerState pagerState = this.pagerState;
        Modifier modifier = this.modifier;
        PaddingValuesImpl contentPadding = this.contentPadding;
        PageSize$Fill pageSize = this.pageSize;
        int beyondCount = this.beyondCount;
        float pageSpacing = this.pageSpacing;
        BiasAlignment$Vertical verticalAlignment = this.verticalAlignment;
        SnapFlingBehavior flingBehavior = this.flingBehavior;
        boolean userScrollEnabled = this.userScrollEnabled;
        Function1 pageContent = this.pageContent;
        NestedScrollConnection nestedScroll = this.nestedScroll;
        SnapPosition$Start snapPosition = this.snapPosition;
        // Arguments are positional and must match HorizontalPager's order. overscrollEffect and
        // content are read from the fields directly, which has the same effect as the locals
        // above. The pager state is shared by reference, so a restart sees the current page rather
        // than the one at capture time.
        PagerKt.HorizontalPager__8jOkeI(
                pagerState, modifier, contentPadding, pageSize, beyondCount, pageSpacing,
                verticalAlignment, flingBehavior, userScrollEnabled, pageContent, nestedScroll,
                snapPosition, overscrollEffect, content, (Composer) composer,
                RecomposeScopeImplKt.updateChangedFlags(24625));
        // The value carries no data; the effect of a restart is the HorizontalPager call made
        // through the passed composer.
        return Unit.INSTANCE;
    }
}
