/*
 * Click listener tied to one MediaFile. Each tap passes that file to the onItemClick callback of
 * the adapter it was created with.
 */
package app.cloud.files;

import android.view.View;

import app.aliyun.MediaFile;

public final class ItemClickListener implements View.OnClickListener {
    public final CloudFileAdapter adapter;
    public final MediaFile file;

    public ItemClickListener(CloudFileAdapter cloudFileAdapter, MediaFile mediaFile) {
        this.adapter = cloudFileAdapter;
        this.file = mediaFile;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.adapter.onItemClick.invoke(this.file);
    }
}
