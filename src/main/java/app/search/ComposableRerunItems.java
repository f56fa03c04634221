/*
 * Restart block for SourceScreens.suggestionList. When invoked with a composer, it composes the
 * suggestion list again from the captured items, the query and the two item callbacks.
 */
package app.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableRerunItems implements Function2 {

    public final List items;
    public final String query;
    public final Function1 onItemClick;
    public final Function1 onRemoveItem;

    public ComposableRerunItems(List items, String query, Function1 onItemClick,
                                Function1 onRemoveItem, int changed) {
        this.items = items;
        this.query = query;
        this.onItemClick = onItemClick;
        this.onRemoveItem = onRemoveItem;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        List items = this.items;
        String query = this.query;
        Function1 onItemClick = this.onItemClick;
        Function1 onRemoveItem = this.onRemoveItem;
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        SourceScreens.INSTANCE.suggestionList(items, query, onItemClick, onRemoveItem, (Composer) composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
