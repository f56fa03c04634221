/*
 * Forwards page changes from a ViewPager2 to a carousel holder. Whenever the pager reports a newly
 * selected page, its position goes straight to the holder so the indicators stay in step.
 */
package app.home;

import androidx.viewpager2.widget.ViewPager2$OnPageChangeCallback;

/**
 * Forwards ViewPager2 page selections to {@link CarouselViewHolder#updateIndicators}.
 */
public final class PageChangeForwarder extends ViewPager2$OnPageChangeCallback {
    public final CarouselViewHolder holder;

    public PageChangeForwarder(CarouselViewHolder carouselViewHolder) {
        this.holder = carouselViewHolder;
    }

    @Override
    public final void onPageSelected(int position) {
        this.holder.updateIndicators(position);
    }
}
