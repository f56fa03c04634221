/*
 * Click listener holding one item fixed at construction, which it forwards to the host's
 * onItemAction callback on every click.
 */
package app.feed;

import android.view.View;

import app.media.model.TextFields;

public final class ItemActionClick implements View.OnClickListener {

    public final FeedService host;

    public final TextFields item;

    public ItemActionClick(FeedService host, TextFields item) {
        this.host = host;
        this.item = item;
    }

    public final void onClick(View view) {
        this.host.onItemAction.invoke(this.item);
    }
}
