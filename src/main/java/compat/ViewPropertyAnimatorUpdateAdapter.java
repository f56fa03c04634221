package compat;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorUpdateListener;

/**
 * Forwards every animator frame to the listener with the view passed to the constructor; the
 * animator argument is ignored.
 */
public final class ViewPropertyAnimatorUpdateAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final ViewPropertyAnimatorUpdateListener mListener;
    public final View mView;

    public ViewPropertyAnimatorUpdateAdapter(ViewPropertyAnimatorUpdateListener viewPropertyAnimatorUpdateListener, View view) {
        this.mListener = viewPropertyAnimatorUpdateListener;
        this.mView = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.mListener.onAnimationUpdate(this.mView);
    }
}
