/*
 * Keeps the fragment's query state in step with the search text field. After each edit it copies
 * the text into the current-query value and refreshes the clear button. When the query has become
 * empty, it resets the view model. The before and during callbacks do nothing, so all work happens
 * once the edit is applied.
 */
package app.search;

import android.text.Editable;
import android.text.TextWatcher;

import com.melrelio.app.ui.home.search.SearchFragment;

import app.ui.binding.SearchBinding;

public final class SearchTextWatcher implements TextWatcher {
    public final SearchBinding $binding;
    public final SearchFragment $this_initializeSearchInput;

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        String string;
        SearchFragment searchFragment = this.$this_initializeSearchInput;
        // A null Editable is mapped to an empty string, so the stored query is never null.
        if (s != null) {
            string = s.toString();
        } else {
            string = null;
        }
        if (string == null) {
            string = "";
        }
        searchFragment.getCurrentQuery().setValue(string);
        this.$this_initializeSearchInput.updateClearButton(this.$binding);
        // The emptiness check reads the query back through the fragment's getQueryText rather than
        // the local string. The reset therefore follows whatever that getter returns after the
        // update.
        if (this.$this_initializeSearchInput.getQueryText().length() == 0) {
            this.$this_initializeSearchInput.getViewModel().reset();
        }
    }

    public SearchTextWatcher(SearchBinding searchBinding, SearchFragment searchFragment) {
        this.$this_initializeSearchInput = searchFragment;
        this.$binding = searchBinding;
    }
}
