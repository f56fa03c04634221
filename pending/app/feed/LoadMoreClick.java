/*
 * Each click calls the host's onLoadMore callback with no arguments, ignoring the clicked view.
 */
package app.feed;

import android.view.View;

public final class LoadMoreClick implements View.OnClickListener {

    public final FeedService host;

    public LoadMoreClick(FeedService host) {
        this.host = host;
    }

    public final void onClick(View view) {
        this.host.onLoadMore.invoke();
    }
}
