/*
 * Editor listener that turns the search action or an Enter key-down into a submit of the
 * fragment's current query.
 */
package app.mediaserver.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.melrelio.app.ui.home.search.SearchFragment;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public SearchEditorActionListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public final SearchFragment fragment;

    /**
     * Submits the query on the IME search action (3) or an Enter key (66) press (action 0).
     */
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean handled = false;
        // event is null for IME actions, so it is checked first. With Enter, only the down event
        // submits and returns true. The matching up event and any other key return false and fall
        // through to default handling.
        if (actionId == 3 || (event != null && event.getKeyCode() == 66 && event.getAction() == 0))
            handled = true;

        if (handled)
            this.fragment.submit(this.fragment.getQuery());

        return handled;
    }

}
