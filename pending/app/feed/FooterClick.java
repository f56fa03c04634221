/*
 * Click listener that passes the holder's current content to the host's onItemClick callback.
 */
package app.feed;

import android.view.View;

import app.media.model.TextFields;

import kotlin.jvm.functions.Function1;

public final class FooterClick implements View.OnClickListener {

    public final FeedService host;

    public final ItemHolder item;

    public FooterClick(FeedService host, ItemHolder item) {
        this.host = host;
        this.item = item;
    }

    public final void onClick(View view) {
        Function1 onItemClick = this.host.onItemClick;
        TextFields item = this.item.content;
        TextFields content = item;
        // Content is read when the click happens, so a holder with no content bound yet ignores
        // the click.
        if (content != null) {
            onItemClick.invoke(content);
        }
    }
}
