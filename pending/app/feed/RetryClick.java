/*
 * Each click calls the host's onRetry callback with no arguments, ignoring the clicked view.
 */
package app.feed;

import android.view.View;

public final class RetryClick implements View.OnClickListener {

    public final FeedService host;

    public RetryClick(FeedService host) {
        this.host = host;
    }

    public final void onClick(View view) {
        this.host.onRetry.invoke();
    }
}
