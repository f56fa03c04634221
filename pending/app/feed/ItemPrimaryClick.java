/*
 * Sends its fixed item to the host's onItemAction, the same callback ItemActionClick uses, on each
 * click.
 */
package app.feed;

import android.view.View;

import app.media.model.TextFields;

public final class ItemPrimaryClick implements View.OnClickListener {

    public final FeedService host;

    public final TextFields item;

    public ItemPrimaryClick(FeedService host, TextFields item) {
        this.host = host;
        this.item = item;
    }

    public final void onClick(View view) {
        this.host.onItemAction.invoke(this.item);
    }
}
