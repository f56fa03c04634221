/*
 * Deferred task that resizes a bound view's width to a fraction of its container's current width,
 * but only while the holder still shows the item it was created for.
 */
package app.feed;

import android.view.View;
import android.view.ViewGroup;

import app.databinding.ItemSlot;
import app.media.model.ShapeDetails;

import kotlin.math.MathKt;

public final class AspectWidthUpdate implements Runnable {
    public final MediaItemViewHolder slot;

    public final ShapeDetails item;

    public final Double ratio;

    public AspectWidthUpdate(MediaItemViewHolder slot, ShapeDetails item, Double ratio) {
        this.slot = slot;
        this.item = item;
        this.ratio = ratio;
    }

    public final void run() {
        MediaItemViewHolder holder = this.slot;
        // The root's tag marks the item the holder shows now, so if the holder was rebound since
        // this task was queued, the resize is skipped.
        if (holder.binding.root.getTag() == this.item) {
            ItemSlot binding = holder.binding;
            View target = binding.target;
            ViewGroup.LayoutParams params = target.getLayoutParams();
            double containerWidth = binding.container.getWidth();
            // E.g. ratio 0.5 and container width 301 px give 150.5, which rounds to 151 px.
            params.width = MathKt.roundToInt(this.ratio.doubleValue() * containerWidth);
            target.setLayoutParams(params);
        }
    }
}
