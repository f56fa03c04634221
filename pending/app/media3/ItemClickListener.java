/*
 * Passes a click on a media item to the adapter's retryListener with the TextRecord the
 * MediaItemViewHolder holds at that moment.
 */
package app.media3;

import android.view.View;

import app.home.SearchOrSectionCallback;
import app.media.TextRecord;

public final class ItemClickListener implements View.OnClickListener {
    public final HomeSectionAdapter screen;
    public final MediaItemViewHolder holder;

    public ItemClickListener(HomeSectionAdapter screen, MediaItemViewHolder holder) {
        this.screen = screen;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        SearchOrSectionCallback searchOrSectionCallback = this.screen.retryListener;
        TextRecord textRecord = this.holder.item;
        // Nothing is invoked while the holder has no item, so a click before binding is dropped.
        if (textRecord != null) {
            searchOrSectionCallback.invoke(textRecord);
        }
    }
}
