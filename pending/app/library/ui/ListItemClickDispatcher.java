/*
 * Click handler shared by two list adapters: on click it calls the adapter's item callback with
 * the item bound at construction, and kind chooses the adapter type and the callback.
 */
package app.library.ui;

import android.view.View;

import androidx.recyclerview.widget.ListAdapter;

import app.media.TextRecord;
import app.media3.HomeSectionAdapter;
import app.model.LibrarySectionSummary;

/**
 * kind 0 expects an ActorInfo adapter and a LibrarySectionSummary item. Any other kind expects a
 * HomeSectionAdapter and a TextRecord.
 */
public final class ListItemClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final ListAdapter adapter;
    public final Object item;

    public ListItemClickDispatcher(ListAdapter listAdapter, Object obj, int i) {
        this.kind = i;
        this.adapter = listAdapter;
        this.item = obj;
    }

    @Override
    public final void onClick(View view) {
        ListAdapter listAdapter = this.adapter;
        Object obj = this.item;

        // The adapter and the item are cast on every click, so a kind that does not match the
        // objects passed in fails with ClassCastException at click time, not at construction.
        switch (this.kind) {
            case 0:
                ((ActorInfo) listAdapter).onItemClick.invoke((LibrarySectionSummary) obj);
                break;
            default:
                ((HomeSectionAdapter) listAdapter).sectionClickListener.invoke((TextRecord) obj);
                break;
        }
    }
}
