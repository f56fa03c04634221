/*
 * Layout listener that finds where the toolbar sits relative to the swipe indicator's parent. On
 * each layout it stores the toolbar's vertical center, and the indicator offset that centers the
 * indicator there, on the BackdropArtworkController, then reapplies the indicator for the current
 * scroll.
 */
package app.catalog2;

import android.view.View;
import android.view.ViewParent;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final BackdropArtworkController controller;

    public LayoutChangeListener(BackdropArtworkController backdropArtworkController) {
        this.controller = backdropArtworkController;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        BackdropArtworkController controller = this.controller;
        View indicator = controller.indicator;
        ViewParent parent = indicator.getParent();
        View parent2 = null;
        if (parent instanceof View) {
            parent2 = (View) parent;
        }
        if (parent2 != null) {
            View toolbar = controller.toolbar;
            // Skips until both views have been measured, since a zero height would place the
            // indicator from meaningless numbers.
            if (toolbar.getHeight() != 0 && indicator.getHeight() != 0) {
                int[] toolbarLocation = new int[2];
                int[] parentLocation = new int[2];
                toolbar.getLocationInWindow(toolbarLocation);
                parent2.getLocationInWindow(parentLocation);
                // Example: toolbar at window y 100 and parent at 40, with toolbar height 56, gives
                // a center of 88; an indicator of height 20 with top 10 then gets a base offset of
                // 88 - 10 - 10 = 68.
                float toolbarY = toolbarLocation[1] - parentLocation[1];
                // maxSwipeDistance is the toolbar's vertical center relative to the parent
                controller.indicatorBaseY = (controller.maxSwipeDistance = toolbar.getHeight() / 2.0f + toolbarY) - indicator.getHeight() / 2.0f - indicator.getTop();
                controller.updateSwipeIndicator(controller.scrollView.getScrollY());
            }
        }
    }
}
