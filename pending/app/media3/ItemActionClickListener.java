/*
 * Forwards a click on a section holder to the adapter's sectionClickListener, passing the item
 * bound to the holder.
 */
package app.media3;

import android.view.View;

import app.data.store.ChannelQueryLambda;
import app.media.TextRecord;

public final class ItemActionClickListener implements View.OnClickListener {
    public final HomeSectionAdapter screen;
    public final MediaSectionViewHolder holder;

    public ItemActionClickListener(HomeSectionAdapter screen, MediaSectionViewHolder holder) {
        this.screen = screen;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ChannelQueryLambda channelQueryLambda = this.screen.sectionClickListener;
        TextRecord textRecord = this.holder.boundItem;
        // The item is read when the click happens, so a recycled holder reports its latest item,
        // and a holder with nothing bound ignores the click.
        if (textRecord != null) {
            channelQueryLambda.invoke(textRecord);
        }
    }
}
