/*
 * On invoke, clears the selection state and asks the view model to update its preferences with a
 * ListItemsLambda built from the stored items, the filter and index 0, then returns Unit.
 */
package app.home;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearAndReloadAction implements Function0 {
    public final ContentCategory filter;
    public final ArrayList items;
    public final HomePanoramaViewModel host;
    public final MutableState selection;

    public ClearAndReloadAction(HomePanoramaViewModel homePanoramaViewModel, MutableState mutableState, ArrayList arrayList, ContentCategory contentCategory) {
        this.host = homePanoramaViewModel;
        this.selection = mutableState;
        this.items = arrayList;
        this.filter = contentCategory;
    }

    @Override
    public final Object invoke() {
        HomePanoramaViewModel homePanoramaViewModel = this.host;
        MutableState mutableState = this.selection;
        ArrayList arrayList = this.items;
        ContentCategory contentCategory = this.filter;
        // The selection is set to null before the preference update is requested, the same order
        // the page actions use when they pass index+1 and index-1.
        mutableState.setValue((Object) null);
        homePanoramaViewModel.updatePreferences(new ListItemsLambda(arrayList, contentCategory, 0));
        return Unit.INSTANCE;
    }
}
