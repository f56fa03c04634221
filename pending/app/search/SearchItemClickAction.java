/*
 * A no-argument callback bound to one fixed string. When invoked, it submits that string through
 * SearchActivity.submitSearch along with its two stored states and the activity, rather than
 * reading text from either state.
 */
package app.search;

import androidx.compose.runtime.MutableState;

import com.melrelio.app.ui.home.search.SearchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SearchItemClickAction implements Function0 {
    public final SearchActivity activity;
    public final MutableState focused;
    public final String text;
    public final MutableState selected;

    /**
     * The first state is stored as selected and the second as focused. They reach submitSearch in
     * that same order.
     */
    public SearchItemClickAction(MutableState mutableState, MutableState mutableState2, SearchActivity searchActivity, String str) {
        this.text = str;
        this.activity = searchActivity;
        this.selected = mutableState;
        this.focused = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        SearchActivity.submitSearch(this.selected, this.focused, this.activity, this.text);
        return Unit.INSTANCE;
    }
}
