/*
 * Click listener that reads the item from a row holder when clicked and passes it to the owner's
 * onItemClick callback.
 */
package app.feed;

import android.view.View;

import app.media.model.TextFields;

import kotlin.jvm.functions.Function1;

public final class SelectItemClick implements View.OnClickListener {

    public final FeedService owner;

    public final ManageRowClickListener holder;

    public SelectItemClick(FeedService owner, ManageRowClickListener holder) {
        this.owner = owner;
        this.holder = holder;
    }

    public final void onClick(View view) {
        Function1 onItemClick = this.owner.onItemClick;
        TextFields item = this.holder.item;
        TextFields content = item;
        // A row whose holder has no item yet ignores the click instead of calling the callback
        // with null.
        if (content != null) {
            onItemClick.invoke(content);
        }
    }
}
