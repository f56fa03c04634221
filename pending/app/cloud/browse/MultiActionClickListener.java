/*
 * One click-listener class serves two lists, and kind picks the action. Kind 0 plays the first
 * record of a download group, and an empty group does nothing; any other kind toggles a folder
 * picker row.
 */
package app.cloud.browse;

import android.view.View;

import app.home.FolderListAdapter;
import app.home.FolderPickerRow;
import app.model.MediaDownloadEntity;

import kotlin.collections.CollectionsKt;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * The types of first and second are fixed only by kind: DownloadGroup and DownloadAdapter for
     * 0, FolderListAdapter and FolderPickerRow otherwise. A mismatch throws ClassCastException.
     */
    public final Object first;
    public final Object second;

    public MultiActionClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MediaDownloadEntity downloadItem = (MediaDownloadEntity) CollectionsKt.firstOrNull(((DownloadGroup) this.first).records);
                if (downloadItem != null) {
                    ((DownloadAdapter) this.second).onPlay.invoke(downloadItem);
                    return;
                }
                return;
            default:
                ((FolderListAdapter) this.first).onToggle.invoke((FolderPickerRow) this.second);
                return;
        }
    }
}
