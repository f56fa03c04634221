/*
 * Text watcher that copies the edited text into the fragment's query state, refreshes its views
 * through the captured binding, and clears the search state once the query is empty. Only
 * afterTextChanged does any work.
 */
package app.mediaserver.ui;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.compose.runtime.SnapshotMutableStateImpl;

import databinding.SearchBinding;

import com.melrelio.app.ui.home.search.SearchFragment;

public final class SearchTextWatcher implements TextWatcher {
    public SearchTextWatcher(SearchBinding onChanged, SearchFragment fragment) {
        this.fragment = fragment;
        this.onChanged = onChanged;
    }

    public final SearchFragment fragment;
    public final SearchBinding onChanged;

    @Override
    public final void afterTextChanged(Editable s) {
        // A null Editable is treated as empty text.
        String query = (s != null) ? s.toString() : null;
        if (query == null)
            query = "";

        SnapshotMutableStateImpl stateImpl = (SnapshotMutableStateImpl) this.fragment.queryState;

        // Stored first, so updateViews and getQuery run after the new value is in place.
        stateImpl.setValue(query);

        this.fragment.updateViews(this.onChanged);

        SearchFragment safeCall = this.fragment;

        // Example: deleting the last character leaves an empty query, which clears the
        // SearchState.
        if (safeCall.getQuery().length() == 0)
            ((SearchState) safeCall.searchState.getValue()).clear();

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
