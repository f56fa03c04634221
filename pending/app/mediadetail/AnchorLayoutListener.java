/*
 * Keeps the slideshow's indicator centred on the toolbar whenever the observed view lays out. It
 * measures the toolbar's window position against the indicator's parent. It stores the toolbar's
 * vertical centre as the fade distance and the base offset that would centre the indicator there.
 * It then reapplies the indicator translation for the current scroll.
 */
package app.mediadetail;

import android.view.View;
import android.view.ViewParent;

public final class AnchorLayoutListener implements View.OnLayoutChangeListener {
    public final BackdropSlideshow slideshow;

    public AnchorLayoutListener(BackdropSlideshow backdropSlideshow) {
        this.slideshow = backdropSlideshow;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        BackdropSlideshow backdropSlideshow = this.slideshow;
        View indicator = backdropSlideshow.indicator;
        ViewParent parent = indicator.getParent();
        View parentView = parent instanceof View ? (View) parent : null;
        if (parentView == null) {
            return;
        }
        View toolbar = backdropSlideshow.toolbar;
        if (toolbar.getHeight() == 0 || indicator.getHeight() == 0) {
            return;
        }
        int[] toolbarLocation = new int[2];
        int[] parentLocation = new int[2];
        toolbar.getLocationInWindow(toolbarLocation);
        parentView.getLocationInWindow(parentLocation);
        // Vertical centre of the toolbar, relative to the indicator's parent
        float f = (toolbarLocation[1] - parentLocation[1]) + (toolbar.getHeight() / 2.0f);
        backdropSlideshow.fadeDistance = f;
        // Example: toolbar 100 px below the parent with height 56 gives f = 128; an indicator 20
        // high with top 300 gets base 128 − 10 − 300 = −182.
        backdropSlideshow.indicatorBaseY = (f - (indicator.getHeight() / 2.0f)) - indicator.getTop();
        backdropSlideshow.updateIndicatorTranslation(backdropSlideshow.scrollView.getScrollY());
    }
}
