/*
 * Deferred task that sets a cell view's width to a fraction of its container's current width. It
 * first checks that the holder's tag is still the captured item, so a holder recycled for another
 * item is not resized.
 */
package app.mediaserver.ui;

import android.view.ViewGroup;

import app.data.model.MediaItem;
import app.ui.binding.CellHolder;

import kotlin.math.MathKt;

public final class ScaledWidthRunnable implements Runnable {

    public final MediaViewHolder2 cell;
    public final MediaItem tag;
    /**
     * Boxed Double, which must be non-null: unboxing a null in run throws NullPointerException.
     */
    public final Double widthFraction;

    public ScaledWidthRunnable(MediaViewHolder2 cell, MediaItem tag, Double widthFraction) {
        this.cell = cell;
        this.tag = tag;
        this.widthFraction = widthFraction;
    }

    @Override
    public final void run() {
        MediaViewHolder2 holder = cell;
        // skip if the holder was rebound to another item meanwhile
        if (holder.binding.tagView.getTag() == tag) {
            CellHolder cellHolder = holder.binding;
            ViewGroup.LayoutParams layoutParams = cellHolder.view.getLayoutParams();
            // With a fraction of 0.5 and a container width of 301 px, the product 150.5 rounds to
            // 151.
            layoutParams.width = MathKt.roundToInt(widthFraction * ((double) cellHolder.container.getWidth()));
            cellHolder.view.setLayoutParams(layoutParams);
        }
    }
}
