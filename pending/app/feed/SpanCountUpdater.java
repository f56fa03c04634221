/*
 * Listens for layout changes, works out a column count from the view's width minus padding, and
 * posts a DownloadStatus task with the layout manager, new count and RecyclerView.
 */
package app.feed;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.ranges.RangesKt;

/**
 * Keeps the grid's column count matched to the available width whenever the width changes.
 */
public final class SpanCountUpdater implements View.OnLayoutChangeListener {

    public final int itemWidth;

    public final int spacing;

    public final GridLayoutManager layoutManager;

    public final RecyclerView recyclerView;

    public SpanCountUpdater(int itemWidth, int spacing, GridLayoutManager layoutManager,
            RecyclerView recyclerView) {
        this.itemWidth = itemWidth;
        this.spacing = spacing;
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
            int oldTop, int oldRight, int oldBottom) {
        // Changes to height or position alone are ignored, because only the width affects the
        // count.
        if ((right - left) == (oldRight - oldLeft)) {
            return;
        }
        // For example, width 1000, padding 20 and 20, item 300 and spacing 16 give available 960,
        // then 976 / 316 = 3 columns.
        int available = (right - left) - view.getPaddingLeft() - view.getPaddingRight();
        int spans = 1;
        // A zero or negative width or item width falls back to one column, and any result below 1
        // is raised to 1.
        if (available > 0 && itemWidth > 0) {
            spans = RangesKt.coerceAtLeast((available + spacing) / (itemWidth + spacing), 1);
        }
        if (spans != layoutManager.getSpanCount()) {
            // No task is posted when the count is unchanged, and posting moves the update out of
            // this layout callback.
            recyclerView.post(new DownloadStatus(layoutManager, spans, recyclerView));
        }
    }
}
