/*
 * Routes a click on a section holder to the adapter's retryListener, not its sectionClickListener,
 * passing the holder's current boundItem.
 */
package app.media3;

import android.view.View;

import app.home.SearchOrSectionCallback;
import app.media.TextRecord;

public final class ItemSelectClickListener implements View.OnClickListener {
    public final HomeSectionAdapter screen;
    public final MediaSectionViewHolder holder;

    public ItemSelectClickListener(HomeSectionAdapter screen, MediaSectionViewHolder holder) {
        this.screen = screen;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        SearchOrSectionCallback searchOrSectionCallback = this.screen.retryListener;
        TextRecord textRecord = this.holder.boundItem;
        // boundItem is read on every click, and while it is null no call is made.
        if (textRecord != null) {
            searchOrSectionCallback.invoke(textRecord);
        }
    }
}
