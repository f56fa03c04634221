/*
 * Click listener shared by two adapters and chosen by kind. Kind 0 asks DownloadAdapter to delete
 * every record of a group; any other value opens a folder row through FolderListAdapter.
 */
package app.cloud.browse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.home.FolderListAdapter;
import app.home.FolderPickerRow;

public final class AdapterClickDispatcher implements View.OnClickListener {
    public final int kind;
    /**
     * The adapter and item must match kind, or the casts in onClick throw ClassCastException.
     */
    public final RecyclerView.Adapter adapter;
    public final Object item;

    public AdapterClickDispatcher(RecyclerView.Adapter adapter, Object obj, int i) {
        this.kind = i;
        this.adapter = adapter;
        this.item = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((DownloadAdapter) this.adapter).onDeleteGroup.invoke(((DownloadGroup) this.item).records);
                return;
            default:
                ((FolderListAdapter) this.adapter).onOpen.invoke((FolderPickerRow) this.item);
                return;
        }
    }
}
