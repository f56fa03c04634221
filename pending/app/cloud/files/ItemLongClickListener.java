/*
 * Long-press listener tied to one MediaFile that passes the file to its adapter's onItemLongClick
 * callback.
 */
package app.cloud.files;

import android.view.View;

import app.aliyun.MediaFile;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final CloudFileAdapter adapter;
    public final MediaFile file;

    public ItemLongClickListener(CloudFileAdapter cloudFileAdapter, MediaFile mediaFile) {
        this.adapter = cloudFileAdapter;
        this.file = mediaFile;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        this.adapter.onItemLongClick.invoke(this.file);
        // Returning true marks the long press as consumed, so the view does not also deliver a
        // normal click for the same touch.
        return true;
    }
}
