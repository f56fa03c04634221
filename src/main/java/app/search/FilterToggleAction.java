/*
 * Click action for a grouped search result: a group with exactly one item opens that item, and a
 * group of any other size toggles its expanded state.
 */
package app.search;

import android.content.Context;

import androidx.compose.runtime.MutableState;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FilterToggleAction implements Function0 {
    public final MutableState $expanded$delegate;
    public final Context $context;
    public final SearchResultItem $item;
    public final SearchLibraryGroup $state;

    public FilterToggleAction(SearchLibraryGroup $state, Context $context, SearchResultItem $item, MutableState expandedState) {
        this.$state = $state;
        this.$context = $context;
        this.$item = $item;
        this.$expanded$delegate = expandedState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // A group with zero items also takes the toggle branch, because only a size of exactly 1
        // opens the item directly.
        if (this.$state.getItems().size() != 1) {
            MutableState expanded = this.$expanded$delegate;
            // Flips the stored Boolean; the state must already hold a non-null value, or the
            // unboxing fails.
            expanded.setValue(!(Boolean) expanded.getValue());
        } else {
            MediaCardsKt.openMedia(this.$context, this.$item);
        }
        return Unit.INSTANCE;
    }
}
