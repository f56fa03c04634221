/*
 * Click listener that submits the fragment's current query. The clicked view is not read, so
 * several views can share one instance.
 */
package app.mediaserver.ui;

import android.view.View;

import com.melrelio.app.ui.home.search.SearchFragment;

/**
 * Submits the current query.
 */
public final class SearchClickListener implements View.OnClickListener {
    public SearchClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public final SearchFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.submit(this.fragment.getQuery());
    }

}
