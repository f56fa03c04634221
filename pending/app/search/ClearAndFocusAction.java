/*
 * A no-argument callback that resets the search screen. It empties the query state, asks the
 * activity's view model to clear its results, and then moves focus to the text field held in the
 * focus state.
 */
package app.search;

import android.widget.EditText;

import androidx.compose.runtime.MutableState;

import com.melrelio.app.ui.home.search.SearchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearAndFocusAction implements Function0 {
    public final SearchActivity activity;
    public final MutableState focused;
    public final MutableState query;

    /**
     * The query state comes first, the focus state second and the activity last.
     */
    public ClearAndFocusAction(MutableState mutableState, MutableState mutableState2, SearchActivity searchActivity) {
        this.activity = searchActivity;
        this.query = mutableState;
        this.focused = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = SearchActivity.$stable;
        this.query.setValue("");
        this.activity.getViewModel().clearResults();
        // The focus state holds an EditText or null; when it is null, focus is left where it is.
        EditText editText = (EditText) this.focused.getValue();
        if (editText != null) {
            editText.requestFocus();
        }
        return Unit.INSTANCE;
    }
}
