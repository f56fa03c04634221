/*
 * Click listener bound to one download item that passes it to the adapter's onDelete callback on
 * every tap, whichever View was clicked.
 */
package app.cloud.browse;

import android.view.View;

import app.model.MediaDownloadEntity;

public final class ItemDeleteClickListener implements View.OnClickListener {
    public final DownloadAdapter callbacks;
    public final MediaDownloadEntity item;

    public ItemDeleteClickListener(MediaDownloadEntity downloadItem, DownloadAdapter downloadAdapter) {
        this.callbacks = downloadAdapter;
        this.item = downloadItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.callbacks.onDelete.invoke(this.item);
    }
}
