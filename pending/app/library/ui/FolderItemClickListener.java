package app.library.ui;

import android.view.View;

import app.util.FolderEntry;

public final class FolderItemClickListener implements View.OnClickListener {
    public final FolderAdapter handler;
    public final FolderEntry folder;

    public FolderItemClickListener(FolderAdapter folderAdapter, FolderEntry folderEntry) {
        this.handler = folderAdapter;
        this.folder = folderEntry;
    }

    /**
     * Passes this folder to the adapter's onRemoveClick; the clicked view is not consulted.
     */
    @Override
    public final void onClick(View view) {
        this.handler.getOnRemoveClick().invoke(this.folder);
    }
}
