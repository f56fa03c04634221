/*
 * Animates the view's scale to 1.0 on every focus change, gained or lost. It takes 140 ms, or no
 * time when the system has animators turned off.
 */
package app.iptv.ui;

import android.animation.ValueAnimator;
import android.view.View;

public final class FocusScaleListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        if (ValueAnimator.areAnimatorsEnabled()) {
            view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(140L).start();
        }
        else {
            view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(0L).start();
        }
    }
}
