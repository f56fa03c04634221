/*
 * Editor-action listener that submits the fragment's current query when the keyboard's search
 * action fires or Enter is pressed. It reports the event as handled only in those cases, so other
 * actions keep their default behaviour.
 */
package app.search;

import android.view.KeyEvent;
import android.widget.TextView;

import com.melrelio.app.ui.home.search.SearchFragment;

public final class SearchActionListener implements TextView.OnEditorActionListener {
    public final SearchFragment $this_initializeSearchInput;

    public SearchActionListener(SearchFragment searchFragment) {
        this.$this_initializeSearchInput = searchFragment;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        // In Android, 3 is IME_ACTION_SEARCH, 66 is KEYCODE_ENTER and action 0 is ACTION_DOWN.
        // Requiring the down action keeps a single Enter press from submitting twice.
        boolean handled = actionId == 3 || (keyEvent != null && keyEvent.getKeyCode() == 66 && keyEvent.getAction() == 0);
        if (handled) {
            SearchFragment searchFragment = this.$this_initializeSearchInput;
            // The query is read from the fragment at submit time, not from the TextView argument.
            searchFragment.submitSearch(searchFragment.getQueryText());
        }
        return handled;
    }
}
