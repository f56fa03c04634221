/*
 * Click listener bound to one download item that hands that item to the adapter's onPlay callback
 * on every tap; the clicked View is ignored.
 */
package app.cloud.browse;

import android.view.View;

import app.model.MediaDownloadEntity;

public final class ItemActionClickListener implements View.OnClickListener {
    public final DownloadAdapter callbacks;
    public final MediaDownloadEntity item;

    public ItemActionClickListener(MediaDownloadEntity downloadItem, DownloadAdapter downloadAdapter) {
        this.callbacks = downloadAdapter;
        this.item = downloadItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.callbacks.onPlay.invoke(this.item);
    }
}
