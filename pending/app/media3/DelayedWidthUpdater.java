/*
 * Resizes a list row's progress bar to a fraction of its container's width when run. The holder,
 * the item it was built for and the fraction are fixed at construction, so the size is applied
 * later against whatever the row shows at that moment.
 */
package app.media3;

import android.view.View;
import android.view.ViewGroup;

import app.binding.ItemHolder;
import app.media.PlaybackRecord;

import kotlin.math.MathKt;

public final class DelayedWidthUpdater implements Runnable {
    public final MediaViewHolder2 holder;
    public final PlaybackRecord item;
    public final Double progress;

    public DelayedWidthUpdater(MediaViewHolder2 mediaViewHolder2, PlaybackRecord playbackRecord, Double d) {
        this.holder = mediaViewHolder2;
        this.item = playbackRecord;
        this.progress = d;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MediaViewHolder2 mediaViewHolder2 = this.holder;
        // Only resize when the holder still shows the same item; the bar gets the given fraction of the track width.
        if (mediaViewHolder2.itemView.getTag() == this.item) {
            ItemHolder binding = mediaViewHolder2.binding;
            View progressBar = binding.progressBar;
            ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
            // The container width is read at run time, so a layout that has not been measured yet
            // gives 0 and the bar collapses to width 0. Example: progress 0.25 and width 800 give
            // roundToInt(200.0) = 200.
            double trackWidth = binding.progressContainer.getWidth();
            layoutParams.width = MathKt.roundToInt(this.progress.doubleValue() * trackWidth);
            // The changed params must be set back on the view so it lays out again with the new
            // width.
            progressBar.setLayoutParams(layoutParams);
        }
    }
}
