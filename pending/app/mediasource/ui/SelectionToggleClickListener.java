/*
 * Toggles one resource's selection when its list item is clicked. The clicked id is added to or
 * removed from the adapter's selected set, the row is redrawn, and the new selection count is sent
 * to the adapter's onSelectionChanged callback.
 */
package app.mediasource.ui;

import android.view.View;

import java.util.AbstractCollection;

import app.plex.PlexResource;

public final class SelectionToggleClickListener implements View.OnClickListener {
    public final SourceListAdapter adapter;
    public final ItemViewHolder holder;
    public final PlexResource item;

    public SelectionToggleClickListener(SourceListAdapter sourceListAdapter, PlexResource plexResource, ItemViewHolder itemViewHolder) {
        this.adapter = sourceListAdapter;
        this.item = plexResource;
        this.holder = itemViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SourceListAdapter sourceListAdapter = this.adapter;
        // Clicks outside selection mode change nothing and report nothing.
        if (!sourceListAdapter.selectionMode) {
            return;
        }
        AbstractCollection selected = sourceListAdapter.selectedIds;
        PlexResource plexResource = this.item;
        // Toggle: remove the id if it was already selected
        if (!selected.add(plexResource.getSelectionIdentifier())) {
            selected.remove(plexResource.getSelectionIdentifier());
        }
        // A position of -1 means the holder is no longer bound to an item, so the redraw is
        // skipped but the count is still reported.
        int bindingAdapterPosition = this.holder.getBindingAdapterPosition();
        if (bindingAdapterPosition != -1) {
            sourceListAdapter.notifyItemChanged(bindingAdapterPosition);
        }
        // The count reflects the set after the toggle. For example, with two ids selected, tapping
        // a third reports 3 and tapping a selected one reports 1.
        sourceListAdapter.onSelectionChanged.invoke(Integer.valueOf(selected.size()));
    }
}
