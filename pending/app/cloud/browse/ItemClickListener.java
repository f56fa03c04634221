/*
 * Click listener that forwards its Parcelable item to an adapter callback chosen by kind. Kind 0
 * sends a CloudFile to FileListAdapter.onItemClick; other kinds send a LibrarySection to
 * HomeSectionAdapter.onSectionClick.
 */
package app.cloud.browse;

import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.browse.model.CloudFile;
import app.data.model.LibrarySection;
import app.mediaserver.ui.HomeSectionAdapter;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    /**
     * The item is stored as a Parcelable and cast on click, so its runtime type must match what
     * kind expects or onClick throws ClassCastException.
     */
    public final Parcelable parcelable;

    public ItemClickListener(RecyclerView.Adapter adapter, Parcelable parcelable, int i) {
        this.kind = i;
        this.adapter = adapter;
        this.parcelable = parcelable;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((FileListAdapter) this.adapter).onItemClick.invoke((CloudFile) this.parcelable);
                return;
            default:
                ((HomeSectionAdapter) this.adapter).onSectionClick.invoke((LibrarySection) this.parcelable);
                return;
        }
    }
}
