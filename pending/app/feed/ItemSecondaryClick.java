/*
 * Forwards the item given at construction to the host's onItemSecondaryClick callback on each
 * click, ignoring the clicked view.
 */
package app.feed;

import android.view.View;

import app.media.model.TextFields;

public final class ItemSecondaryClick implements View.OnClickListener {

    public final FeedService host;

    public final TextFields item;

    public ItemSecondaryClick(FeedService host, TextFields item) {
        this.host = host;
        this.item = item;
    }

    public final void onClick(View view) {
        this.host.onItemSecondaryClick.invoke(this.item);
    }
}
