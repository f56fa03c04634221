/*
 * View click listener that passes the captured favorite source to the adapter's onSourceClick
 * callback, reading that field at the moment of the click.
 */
package app.ui.favorites;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final MediaSourceAdapter handler;
    public final FavoriteMediaSource item;

    public ItemClickListener(MediaSourceAdapter mediaSourceAdapter, FavoriteMediaSource favoriteMediaSource) {
        this.handler = mediaSourceAdapter;
        this.item = favoriteMediaSource;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.handler.onSourceClick.invoke(this.item);
    }
}
