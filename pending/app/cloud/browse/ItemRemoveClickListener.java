/*
 * Click listener holding one download item and its adapter; every tap passes the item to onDelete,
 * whatever View was clicked.
 */
package app.cloud.browse;

import android.view.View;

import app.model.MediaDownloadEntity;

public final class ItemRemoveClickListener implements View.OnClickListener {
    public final DownloadAdapter callbacks;
    public final MediaDownloadEntity item;

    public ItemRemoveClickListener(MediaDownloadEntity downloadItem, DownloadAdapter downloadAdapter) {
        this.callbacks = downloadAdapter;
        this.item = downloadItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.callbacks.onDelete.invoke(this.item);
    }
}
