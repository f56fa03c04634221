/*
 * Click listener that empties the fragment's query text and then tells the fragment the query was
 * cleared, in that order.
 */
package app.mediaserver.ui;

import android.view.View;

import com.melrelio.app.ui.home.search.SearchFragment;

/**
 * Clears the search text.
 */
public final class ClearSearchClickListener implements View.OnClickListener {
    public ClearSearchClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public final SearchFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.setQueryText("");
        this.fragment.onQueryCleared();
    }

}
