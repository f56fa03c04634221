/*
 * Gives a touched view a press effect: a down event shrinks it to 97% over 110 ms, and an up or
 * cancel event restores it to 100% over 160 ms.
 */
package app.mediadetail;

import android.view.MotionEvent;

public final class PressScaleTouchListener implements android.view.View.OnTouchListener {
    @Override
    public final boolean onTouch(android.view.View view, MotionEvent event) {
        // When system animations are turned off, the view is not scaled at all.
        if (android.animation.ValueAnimator.areAnimatorsEnabled()) {
            int actionMasked = event.getActionMasked();
            if (actionMasked != 0) {
                if (actionMasked == 1 || actionMasked == 3) {
                    view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(160L).start();
                }
            } else {
                view.animate().scaleX(0.97F).scaleY(0.97F).setDuration(110L).start();
            }
        }
        // Returning false leaves the event unconsumed, so normal click handling still runs.
        return false;
    }
}
