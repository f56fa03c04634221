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
    public final Function1 onSelect;
    public final Function1 onLongPress;
    public final Function1 onDismiss;
    public final Function0 onRetry;
    public final Function1 onCallback;
    public final Function0 onRefresh;
    public final SharedFlow flow;
    public final int flags;

    public ContentSlotComposable(List items, Function1 onSelect, Function1 onLongPress, Function1 onDismiss, Function0 onRetry, Function1 onCallback, Function0 onRefresh, SharedFlow flow, int flags) {
        this.items = items;
        this.onSelect = onSelect;
        this.onLongPress = onLongPress;
        this.onDismiss = onDismiss;
        this.onRetry = onRetry;
        this.onCallback = onCallback;
        this.onRefresh = onRefresh;
        this.flow = flow;
        this.flags = flags;
    }

    /**
     * The changed argument is only cast to Integer and otherwise ignored. A null or non-Integer
     * value throws before contentRows runs.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // The mask comes from the stored flags with bit 0 set, so it does not depend on what the
        // caller passed.
        BrowseScreensKt.contentRows(this.items, this.onSelect, this.onLongPress, this.onDismiss, this.onRetry, this.onCallback, this.onRefresh, this.flow, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
