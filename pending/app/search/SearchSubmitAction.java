/*
 * A no-argument callback that reads the query state's current text when it is invoked. It submits
 * that text through SearchActivity.submitSearch with the selected state, the focus state and the
 * activity.
 */
package app.search;

import androidx.compose.runtime.MutableState;

import com.melrelio.app.ui.home.search.SearchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SearchSubmitAction implements Function0 {
    public final SearchActivity activity;
    public final MutableState focused;
    public final MutableState query;
    public final MutableState selected;

    /**
     * The constructor takes the query state, then the activity, then selected, then focused.
     * Swapping the last two changes which state submitSearch receives first.
     */
    public SearchSubmitAction(MutableState mutableState, SearchActivity searchActivity, MutableState mutableState2, MutableState mutableState3) {
        this.query = mutableState;
        this.activity = searchActivity;
        this.selected = mutableState2;
        this.focused = mutableState3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = SearchActivity.$stable;
        String str = (String) this.query.getValue();
        SearchActivity.submitSearch(this.selected, this.focused, this.activity, str);
        return Unit.INSTANCE;
    }
}
