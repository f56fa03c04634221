/*
 * Bundles every input that BrowseScreensKt.contentRows takes: the row items, the media, section
 * and resume callbacks, the retry and drawer actions, a SharedFlow and an int of flags. With
 * these, one Function2 invocation draws the rows again from identical inputs.
 */
package app.media3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.SharedFlow;

import app.res.BrowseScreensKt;

/**
 * Re-runs contentRows with the arguments captured here. The composer argument must be a
 * Composer.
 */
public final class ContentSlotComposable implements Function2 {
    public final List items;
    public final Function1 onMediaClick;
    public final Function1 onSectionClick;
    public final Function1 onRetrySection;
    public final Function0 onRetryContinueWatching;
    public final Function1 onRemoveResume;
    public final Function0 onOpenDrawer;
    /**
     * Passed to contentRows as is, and this class neither collects from nor emits to it.
     */
    public final SharedFlow flow;
    /**
     * flags is OR'd with 1 before updateChangedFlags on every invocation, so the stored value
     * keeps the caller's bits and bit 0 is always set, e.g. 4 goes out as 5.
     */
    public final int flags;

    public ContentSlotComposable(List items, Function1 onMediaClick, Function1 onSectionClick, Function1 onRetrySection, Function0 onRetryContinueWatching, Function1 onRemoveResume, Function0 onOpenDrawer, SharedFlow flow, int flags) {
        this.items = items;
        this.onMediaClick = onMediaClick;
        this.onSectionClick = onSectionClick;
        this.onRetrySection = onRetrySection;
        this.onRetryContinueWatching = onRetryContinueWatching;
        this.onRemoveResume = onRemoveResume;
        this.onOpenDrawer = onOpenDrawer;
        this.flow = flow;
        this.flags = flags;
    }

    /**
     * The second argument must be a non-null Integer, and its value is not forwarded.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        BrowseScreensKt.contentRows(this.items, this.onMediaClick, this.onSectionClick, this.onRetrySection, this.onRetryContinueWatching, this.onRemoveResume, this.onOpenDrawer, this.flow, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
