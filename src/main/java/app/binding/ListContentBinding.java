/*
 * Holds a list screen's FrameLayout root, its header, its empty-state text and its RecyclerView.
 * Code can then switch between the list and the empty message directly.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ListContentBinding {
    public final FrameLayout root;
    public final LinearLayout header;
    public final TextView emptyText;
    public final RecyclerView list;

    public ListContentBinding(FrameLayout rootView, LinearLayout header, TextView emptyText, RecyclerView list) {
        this.root = rootView;
        this.header = header;
        this.emptyText = emptyText;
        this.list = list;
    }
}
