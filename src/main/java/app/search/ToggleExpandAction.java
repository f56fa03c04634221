/*
 * Click handler for a result group that reads the group's item count on each call. It either opens
 * the target item through openMedia or inverts the boolean held in the expanded state.
 */
package app.search;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleExpandAction implements Function0<Unit> {
    public final SearchLibraryGroup owner;
    public final Context context;
    public final SearchResultItem target;
    /**
     * Must hold a Boolean; any other value, or null, makes the cast or the unboxing in invoke
     * throw.
     */
    public final MutableState expanded;

    public ToggleExpandAction(SearchLibraryGroup searchLibraryGroup, Context context, SearchResultItem searchResultItem, MutableState mutableState) {
        this.owner = searchLibraryGroup;
        this.context = context;
        this.target = searchResultItem;
        this.expanded = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // A single item opens directly; otherwise the group toggles open and closed.
        if (this.owner.getItems().size() == 1) {
            // The target given at construction is what opens; the group's list is only counted.
            MediaCardsKt.openMedia(this.context, this.target);
        } else {
            MutableState mutableState = this.expanded;
            // Example: false becomes true. Writing to the MutableState lets Compose code that
            // reads it recompose.
            mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
        }
        return Unit.INSTANCE;
    }
}
