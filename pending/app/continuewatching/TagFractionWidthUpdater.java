/*
 * Resizes a bound item's poster so its width is a given fraction of its container's current width.
 * It runs later as a Runnable against a view holder that may since have been rebound, so the tag
 * captured at creation is checked against the holder's root tag before any layout change.
 */
package app.continuewatching;

import android.view.View;
import android.view.ViewGroup;

import app.databinding.ActorItemBinding;
import app.data.model.MediaItem;

import kotlin.math.MathKt;

public final class TagFractionWidthUpdater implements Runnable {
    public final ActorViewHolder owner;
    public final MediaItem tag;
    public final Double fraction;

    public TagFractionWidthUpdater(ActorViewHolder owner, MediaItem tag, Double fraction) {
        this.owner = owner;
        this.tag = tag;
        this.fraction = fraction;
    }

    @Override
    public final void run() {
        ActorViewHolder viewHolder = owner;
        // Skip if the holder has been rebound to another item.
        if (viewHolder.binding.root.getTag() != tag) { return; }
        ActorItemBinding binding = viewHolder.binding;
        View imageView = binding.poster;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        double doubleValue = fraction.doubleValue();
        int width = binding.container.getWidth();
        // Width is read when the runnable runs, not when it was made. A fraction of 0.25 in a
        // 400-pixel container gives 100, and a container not yet laid out gives 0.
        layoutParams.width = MathKt.roundToInt(doubleValue * width);
        imageView.setLayoutParams(layoutParams);
    }
}
