/*
 * Supplies the activity's default view-model creation extras. It asks the activity for them on
 * every invocation instead of capturing them once at construction.
 */
package app.search;

import com.melrelio.app.ui.home.search.SearchActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityCreationExtrasGetter implements Function0 {
    public final SearchActivity activity;

    public ActivityCreationExtrasGetter(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.activity.getDefaultViewModelCreationExtras();
    }
}
