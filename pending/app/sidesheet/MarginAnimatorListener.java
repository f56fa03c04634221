/*
 * Animator update listener that, on every frame of a ValueAnimator, calls the static b of
 * SideSheetBehavior with the behavior, the layout params, the starting margin, the view and the
 * animator itself.
 */
package app.sidesheet;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class MarginAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior behavior;
    public final ViewGroup.MarginLayoutParams params;
    public final int startMargin;
    public final View view;

    public MarginAnimatorListener(SideSheetBehavior sideSheetBehavior, ViewGroup.MarginLayoutParams marginLayoutParams, int startMargin, View view) {
        this.behavior = sideSheetBehavior;
        this.params = marginLayoutParams;
        this.startMargin = startMargin;
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The same params object, start margin and view go to b on every frame; only the
        // animator's current state differs between calls.
        SideSheetBehavior.b(this.behavior, this.params, this.startMargin, this.view, valueAnimator);
    }
}
