/*
 * Moves one page back: it clears the selection state, then asks the view model to update its
 * preferences with a ListItemsLambda for the stored items and filter at index minus one.
 */
package app.home;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PreviousPageAction implements Function0 {
    public final ContentCategory filter;
    public final ArrayList items;
    public final HomePanoramaViewModel host;
    public final int index;
    public final MutableState selection;

    public PreviousPageAction(int i, HomePanoramaViewModel homePanoramaViewModel, MutableState mutableState, ArrayList arrayList, ContentCategory contentCategory) {
        this.index = i;
        this.host = homePanoramaViewModel;
        this.selection = mutableState;
        this.items = arrayList;
        this.filter = contentCategory;
    }

    @Override
    public final Object invoke() {
        // Nothing here stops at the first page; for example, index 3 gives 2, and index 0 gives
        // -1, which is passed on as is.
        int newIndex = this.index - 1;
        HomePanoramaViewModel homePanoramaViewModel = this.host;
        MutableState mutableState = this.selection;
        ArrayList arrayList = this.items;
        ContentCategory contentCategory = this.filter;
        // The selection is reset before the update request, the same order the next-page action
        // uses.
        mutableState.setValue((Object) null);
        homePanoramaViewModel.updatePreferences(new ListItemsLambda(arrayList, contentCategory, newIndex));
        return Unit.INSTANCE;
    }
}
