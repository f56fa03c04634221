/*
 * Reruns LibraryComponents.HorizontalList with the list, layout, callback and composable lambda
 * captured at construction, drawing into whichever Composer is passed to invoke. The second
 * argument is unboxed but unused, so each rerun depends only on the stored fields.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for LibraryComponents.HorizontalList; overlay is the composable lambda, passed
 * through unchanged.
 */
public final class ChartOverlayContent implements Function2 {
    public final int flags;
    public final Function1 options;
    public final ComposableLambdaImpl overlay;
    public final PanoramaLayout state;
    public final List theme;

    /**
     * All fields are final and set once here, so every rerun passes the same instances.
     */
    public ChartOverlayContent(List theme, PanoramaLayout state, Function1 options, ComposableLambdaImpl overlay, int flags) {
        this.theme = theme;
        this.state = state;
        this.options = options;
        this.overlay = overlay;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A ClassCastException results if invoke receives anything other than a Composer and an
        // Integer.
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).intValue();
        // flags holds the caller's changed bits; OR-ing in 1 keeps the lowest bit set, so 6
        // becomes 7 before mapping.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        PanoramaLayout panoramaLayout = this.state;
        ComposableLambdaImpl composableLambdaImpl = this.overlay;
        // The arguments go in constructor order rather than field order: state second, options
        // third.
        LibraryComponents.HorizontalList(this.theme, panoramaLayout, this.options, composableLambdaImpl, composerImpl, changedFlags);
        return Unit.INSTANCE;
    }
}
