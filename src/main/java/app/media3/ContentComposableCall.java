/*
 * Adapts the browseContent composable to the two-argument function form a Composer calls back
 * with. Each invoke draws the screen again from the stored values.
 */
package app.media3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.res.BrowseScreensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.SharedFlow;

/**
 * Recomposition entry for browseContent that holds the view model, three item callbacks, the drawer
 * action and the event flow.
 */
public final class ContentComposableCall implements Function2 {
    public final SharedFlow events;
    public final MediaServerContentViewModel owner;
    public final Function0 onOpenDrawer;
    public final Function1 onMediaClick;
    public final Function1 onSectionClick;
    public final Function1 onRemoveResume;

    /**
     * The trailing int is accepted but not stored.
     */
    public ContentComposableCall(MediaServerContentViewModel mediaServerContentViewModel, Function1 onMediaClick, Function1 onSectionClick, Function1 onRemoveResume, Function0 onOpenDrawer, SharedFlow sharedFlow, int i) {
        this.owner = mediaServerContentViewModel;
        this.onMediaClick = onMediaClick;
        this.onSectionClick = onSectionClick;
        this.onRemoveResume = onRemoveResume;
        this.onOpenDrawer = onOpenDrawer;
        this.events = sharedFlow;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The changed flags passed on are always derived from 1, whatever flags the caller
        // supplied, so none of the stored arguments is marked as known-stable.
        BrowseScreensKt.browseContent(this.owner, this.onMediaClick, this.onSectionClick, this.onRemoveResume, this.onOpenDrawer, this.events, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
