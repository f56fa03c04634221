/*
 * Renders one cell of a lazy grid. From the item scope, index, composer and changed flags it
 * decides whether the cell must recompose, then draws the FeedItem at that index as an item card.
 * Selection is read from the current SeasonUiState in uiState. The click handler is kept in the
 * composer's remembered slot and rebuilt only when the item or onClick changes; gridState and
 * holder go to the card unchanged.
 */
package app.feed;

import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class LazyGridItemContent implements Function4 {
    public final List items;
    public final GridState gridState;
    public final ComposeContentHolder holder;
    public final Function1 onClick;
    public final MutableState uiState;

    public LazyGridItemContent(List items, GridState gridState, ComposeContentHolder holder, Function1 onClick, MutableState uiState) {
        this.items = items;
        this.gridState = gridState;
        this.holder = holder;
        this.onClick = onClick;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke(
        Object p0,
        Object p1,
        Object p2,
        Object p3
    ) {
        LazyGridItemScopeImpl itemScope = (LazyGridItemScopeImpl)p0;
        int index = ((Number)p1).intValue();
        int changed = ((Number)p3).intValue();

        Composer composer = (Composer)p2;
        int flags;
        int mask = 6;
        int mask2 = 48;
        int mask3 = 147;
        int dirty;
        boolean needs;

        // When the caller left the scope bits at zero, the composer is asked directly, and 4
        // (changed) or 2 (unchanged) is recorded in dirty.
        if ((changed & mask) == 0) {
            boolean scopeChanged;
            scopeChanged = composer.changed(itemScope);
            if (scopeChanged) {
                flags = 4;
            } else {
                flags = 2;
            }
            dirty = changed | flags;
        } else {
            dirty = changed;
        }

        // The index gets the same treatment in the next bit pair: 32 when the composer reports a
        // new index, 16 otherwise.
        if ((changed & mask2) == 0) {
            boolean indexChanged;
            indexChanged = composer.changed(index);
            if (indexChanged) {
                flags = 32;
            } else {
                flags = 16;
            }
            dirty |= flags;
        }

        flags = 1;
        int masked = dirty & flags;
        // For example, with changed = 0 and neither argument changed, dirty is 2 | 16 = 18, and 18
        // & 147 = 18 differs from 0x92, so the first argument is true.
        needs = composer.shouldExecute((dirty & mask3) != 0x92, masked);
        if (needs) {
            // index comes from the grid and must lie within items, or get throws.
            FeedItem item = (FeedItem)items.get(index);
            composer.startReplaceGroup(-1473392496);
            // The card receives a one-based position, so index 0 is passed as 1.
            int pos = index + 1;
            GridState gridState = this.gridState;
            ItemKind itemType = item.kind();

            boolean selected;
            MutableState selectionState;
            // An item counts as selected only when its kind is non-null and maps to a non-null
            // value in the current selections. Reading uiState here makes the cell depend on that
            // state.
            if (itemType != null) {
                selectionState = uiState;
                SeasonUiState state = (SeasonUiState)selectionState.getValue();
                Map selections = state.selections;
                Object selectionEntry = selections.get(itemType);
                if (selectionEntry != null) {
                    selected = true;
                } else {
                    selected = false;
                }
            } else {
                selected = false;
            }

            boolean existingClick = composer.changedInstance(item);
            Function1 onClick = this.onClick;
            boolean clickChanged = existingClick | composer.changed(onClick);
            Object cachedClickHandler = composer.rememberedValue();
            // The handler is rebuilt when item or onClick changed, or on first composition while
            // the slot still holds the Empty marker. Otherwise the remembered ItemClickAction is
            // reused, so itemCard keeps getting the same lambda.
            if (clickChanged || cachedClickHandler == Composer.Companion.getEmpty()) {
                Object newHandler = new ItemClickAction(onClick, item);
                cachedClickHandler = newHandler;
                composer.updateRememberedValue(cachedClickHandler);
            }

            Function0 clickHandler = (Function0)cachedClickHandler;
            ComposeContentHolder config = holder;
            // The final 0 reports no change information to itemCard for its arguments.
            PlaceholderComposables.itemCard(pos, item, gridState.items, selected, config, clickHandler, composer, 0);
            composer.endReplaceGroup();
        } else {
            // Skipping jumps over the whole group and leaves the previously composed card in
            // place.
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
