/*
 * Restart lambda that repeats a PlaceholderComposables.seasonList call with the list, seasons
 * state, holder, item list and selection callback captured at construction. The composer comes
 * from the runtime's first argument. The items field holds the same ArrayList reference passed to
 * the constructor, so later changes to that list are visible when the call is replayed.
 */
package app.feed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.animation.ItemList;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListComposable implements Function2 {
    public final ArrayList items;
    public final SeasonsState seasonsState;
    public final ComposeContentHolder holder;
    public final ItemList itemList;
    public final Function1 onSelect;
    public final int changed;

    public ListComposable(
        ArrayList items,
        SeasonsState seasonsState,
        ComposeContentHolder holder,
        ItemList itemList,
        Function1 onSelect,
        int changed
    ) {
        this.items = items;
        this.seasonsState = seasonsState;
        this.holder = holder;
        this.itemList = itemList;
        this.onSelect = onSelect;
        this.changed = changed;
    }

    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer)p0;
        int intValue = ((Number)p1).intValue();
        // changed | 1 adds the force bit so seasonList recomposes on replay, while
        // updateChangedFlags keeps the caller's remaining bits describing which arguments were
        // stable.
        int u = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        ArrayList items = this.items;
        SeasonsState seasonsState = this.seasonsState;
        ComposeContentHolder holder = this.holder;
        ItemList itemList = this.itemList;
        Function1 onSelect = this.onSelect;
        // The selection callback and item list pass through untouched, so selections made in the
        // replayed list still reach the original onSelect.
        PlaceholderComposables.seasonList(items, seasonsState, holder, itemList, onSelect, composer, u);
        return Unit.INSTANCE;
    }
}
