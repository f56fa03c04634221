/*
 * Click handler for two list adapters: kind 0 casts the adapter to ActorInfo and calls onItemClick
 * with a LibrarySectionSummary, and any other kind casts to HomeSectionAdapter and calls
 * viewAllListener with a TextRecord.
 */
package app.library.ui;

import android.view.View;

import androidx.recyclerview.widget.ListAdapter;

import app.media.TextRecord;
import app.media3.HomeSectionAdapter;
import app.model.LibrarySectionSummary;

public final class ListItemSecondaryClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final ListAdapter adapter;
    public final Object item;

    public ListItemSecondaryClickDispatcher(ListAdapter listAdapter, Object obj, int i) {
        this.kind = i;
        this.adapter = listAdapter;
        this.item = obj;
    }

    @Override
    public final void onClick(View view) {
        ListAdapter listAdapter = this.adapter;
        Object obj = this.item;

        // For kind 0 this behaves like ListItemClickDispatcher; only the other kind differs, using
        // viewAllListener in place of sectionClickListener.
        switch (this.kind) {
            case 0:
                ((ActorInfo) listAdapter).onItemClick.invoke((LibrarySectionSummary) obj);
                break;
            default:
                ((HomeSectionAdapter) listAdapter).viewAllListener.invoke((TextRecord) obj);
                break;
        }
    }
}
