/*
 * Keeps a GridLayoutManager's span count matched to the laid-out width of a view. On each width
 * change it works out how many columns of a fixed item width plus spacing fit inside the padding.
 * Any count that differs from the current one goes to a SpanRunnable posted on the RecyclerView.
 */
package app.continuewatching;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.ranges.RangesKt;

public final class SpanCountLayoutListener implements View.OnLayoutChangeListener {
    public final int itemWidth;
    public final int spacing;
    public final GridLayoutManager layoutManager;
    public final RecyclerView recyclerView;

    public SpanCountLayoutListener(int itemWidth, int spacing, GridLayoutManager layoutManager, RecyclerView recyclerView) {
        this.itemWidth = itemWidth;
        this.spacing = spacing;
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = right - left;
        // Height-only changes return here, so the span count is recomputed only when the width
        // moves.
        if (width == (oldRight - oldLeft)) return;
        int availableWidth = width - v.getPaddingLeft() - v.getPaddingRight();
        // n columns need n*itemWidth + (n-1)*spacing pixels, which gives n = (available + spacing)
        // / (itemWidth + spacing). For example, 960 available, 300 wide and 20 spacing give 980 /
        // 320 = 3, and any non-positive width or item size falls back to 1.
        final int newSpanCount = (availableWidth > 0 && itemWidth > 0)
                ? RangesKt.coerceAtLeast((availableWidth + spacing) / (itemWidth + spacing), 1)
                : 1;
        // Posting defers the change to a later message instead of applying it inside this layout
        // callback, and an unchanged count posts nothing.
        if (newSpanCount != layoutManager.getSpanCount()) {
            recyclerView.post(new SpanRunnable(layoutManager, newSpanCount, recyclerView));
        }
    }

}
