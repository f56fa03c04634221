/*
 * Supplies the activity's default view-model provider factory. It fetches the factory from the
 * activity on every invocation instead of storing it at construction.
 */
package app.search;

import com.melrelio.app.ui.home.search.SearchActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityFactoryGetter implements Function0 {
    public final SearchActivity activity;

    public ActivityFactoryGetter(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
