/*
 * Stores the arguments and two flag words of one Pager call and replays that call on invoke. The
 * constructor copies all fifteen arguments and both flag words into final fields. invoke reads
 * them back, turns the stored flag words into fresh ones through
 * RecomposeScopeImplKt.updateChangedFlags, calls LazyLayoutPagerKt.Pager_eLwUrMk with the passed
 * composer, and returns Unit. Unlike HorizontalPagerRerun, it replays the caller's own flag words
 * rather than a fixed constant, and it passes both a horizontal and a vertical alignment.
 */
package app.scroll;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.gestures.snapping.SnapFlingBehavior;
import androidx.compose.foundation.gestures.snapping.SnapPosition$Start;
import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.foundation.pager.LazyLayoutPagerKt;
import androidx.compose.foundation.pager.PageSize$Fill;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.BiasAlignment$Horizontal;
import androidx.compose.ui.BiasAlignment$Vertical;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for Pager. It re-invokes Pager with every argument captured when the scope was
 * first composed.
 */
public final class PagerRerun implements Function2 {

    /**
     * Fields are declared in the same order as the arguments of the Pager call in invoke, which
     * makes a misplaced argument easier to spot.
     */
    public final Modifier modifier;
    public final PagerState pagerState;
    public final PaddingValuesImpl contentPadding;
    public final SnapFlingBehavior flingBehavior;
    public final boolean userScrollEnabled;
    public final OverscrollEffect overscrollEffect;
    public final int beyondCount;
    public final float pageSpacing;
    public final PageSize$Fill pageSize;
    public final NestedScrollConnection nestedScroll;
    public final Function1 pageContent;
    public final BiasAlignment$Horizontal horizontalAlignment;
    public final BiasAlignment$Vertical verticalAlignment;
    public final SnapPosition$Start snapPosition;
    public final ComposableLambdaImpl content;
    /**
     * The flags are split across two words because there are too many parameters for one. The
     * first word covers the leading parameters and the second covers the rest.
     */
    public final int changedFlags;
    public final int changedFlags1;

    /**
     * Callers pass the two flag words last, first word before second. Swapping them would still
     * compile, since both are int, but invoke would then set the forced-run bit on the wrong word.
     */
    public PagerRerun(
            Modifier modifier,
            PagerState pagerState,
            PaddingValuesImpl contentPadding,
            SnapFlingBehavior flingBehavior,
            boolean userScrollEnabled,
            OverscrollEffect overscrollEffect,
            int beyondCount,
            float pageSpacing,
            PageSize$Fill pageSize,
            NestedScrollConnection nestedScroll,
            Function1 pageContent,
            BiasAlignment$Horizontal horizontalAlignment,
            BiasAlignment$Vertical verticalAlignment,
            SnapPosition$Start snapPosition,
            ComposableLambdaImpl content,
            int changedFlags,
            int changedFlags1
    ) {
        Orientation orientation = Orientation.Vertical;
        this.modifier = modifier;
        this.pagerState = pagerState;
        this.contentPadding = contentPadding;
        this.flingBehavior = flingBehavior;
        this.userScrollEnabled = userScrollEnabled;
        this.overscrollEffect = overscrollEffect;
        this.beyondCount = beyondCount;
        this.pageSpacing = pageSpacing;
        this.pageSize = pageSize;
        this.nestedScroll = nestedScroll;
        this.pageContent = pageContent;
        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
        this.snapPosition = snapPosition;
        this.content = content;
        // Both words are stored as received, so every restart rebuilds its flags from the original
        // call's values and not from an earlier restart's output.
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    /**
     * Runs one restart with the passed composer. The second argument is cast to Number and only
     * read, so null there fails with NullPointerException and a non-number with
     * ClassCastException. The flags actually used come from the fields.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        Modifier modifier = this.modifier;
        PagerState pagerState = this.pagerState;
        PaddingValuesImpl contentPadding = this.contentPadding;
        SnapFlingBehavior flingBehavior = this.flingBehavior;
        boolean userScrollEnabled = this.userScrollEnabled;
        OverscrollEffect overscrollEffect = this.overscrollEffect;
        int beyondCount = this.beyondCount;
        float pageSpacing = this.pageSpacing;
        PageSize$Fill pageSize = this.pageSize;
        NestedScrollConnection nestedScroll = this.nestedScroll;
        Function1 pageContent = this.pageContent;
        BiasAlignment$Horizontal horizontalAlignment = this.horizontalAlignment;
        BiasAlignment$Vertical verticalAlignment = this.verticalAlignment;
        SnapPosition$Start snapPosition = this.snapPosition;
        ComposableLambdaImpl content = this.content;
        // Only the first word gets the low bit. That bit forces the restarted call to run; the
        // second word only carries per-parameter state.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        // No bit is added to the second word before the update, so updateChangedFlags receives
        // exactly what the caller stored.
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(changedFlags1);
        Orientation orientation = Orientation.Vertical;
        // Every argument is positional and must follow Pager's parameter order. beyondCount (int)
        // and pageSpacing (float) sit next to each other, and swapping them would compile through
        // numeric widening.
        LazyLayoutPagerKt.Pager_eLwUrMk(
                modifier, pagerState, contentPadding, flingBehavior,
                userScrollEnabled, overscrollEffect, beyondCount, pageSpacing, pageSize,
                nestedScroll, pageContent, horizontalAlignment, verticalAlignment,
                snapPosition, content, (Composer) composer,
                updateChangedFlags, updateChangedFlags1
        );
        // Returning Unit only meets Function2's Object result; the restart's work is the Pager
        // call above.
        return Unit.INSTANCE;
    }
}
