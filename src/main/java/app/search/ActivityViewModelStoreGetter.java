/*
 * Supplies the activity's view-model store. It reads the store from the activity each time it is
 * invoked instead of holding it from construction.
 */
package app.search;

import com.melrelio.app.ui.home.search.SearchActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityViewModelStoreGetter implements Function0 {
    public final SearchActivity activity;

    public ActivityViewModelStoreGetter(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getViewModelStore();
    }
}
