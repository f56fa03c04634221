/*
 * A no-argument callback that reads the query state's text when it is invoked. It passes that text
 * to SearchActivity.submitSearch, together with the focus state, the same query state and the
 * activity.
 */
package app.search;

import androidx.compose.runtime.MutableState;

import com.melrelio.app.ui.home.search.SearchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SearchClickAction implements Function0 {
    public final SearchActivity activity;
    public final MutableState focused;
    public final MutableState query;

    /**
     * The query state comes first, the focus state second and the activity last.
     */
    public SearchClickAction(MutableState mutableState, MutableState mutableState2, SearchActivity searchActivity) {
        this.query = mutableState;
        this.activity = searchActivity;
        this.focused = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = SearchActivity.$stable;
        MutableState mutableState = this.query;
        String str = (String) mutableState.getValue();
        // The focus state goes in as the first state argument and the query state as the second.
        // The text is read at click time, so any later edits are not part of this submission.
        SearchActivity.submitSearch(this.focused, mutableState, this.activity, str);
        return Unit.INSTANCE;
    }
}
