/*
 * Restart block for HistoryList. When invoked with a composer, it composes the list again with the
 * captured items and the select, remove and clear callbacks, in that argument order.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.analytics.HistoryListKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableRerunList implements Function2 {

    public final List items;
    public final Function1 onSelect;
    public final Function1 onRemove;
    public final Function0 onClear;

    public ComposableRerunList(List items, Function1 onSelect,
                               Function1 onRemove, Function0 onClear, int changed) {
        this.items = items;
        this.onSelect = onSelect;
        this.onRemove = onRemove;
        this.onClear = onClear;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        List items = this.items;
        Function1 onSelect = this.onSelect;
        Function1 onRemove = this.onRemove;
        Function0 onClear = this.onClear;
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        // The callbacks must stay in select, remove, clear order. The two Function1 values share a
        // type, so swapping them would still compile.
        HistoryListKt.HistoryList(items, onSelect, onRemove, onClear, (Composer) composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
