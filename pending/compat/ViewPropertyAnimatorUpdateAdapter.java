package compat;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorUpdateListener;

/**
 * Forwards every animator frame to the listener. The view passed to the constructor is not stored,
 * and the animator argument is ignored.
 */
public final class ViewPropertyAnimatorUpdateAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final ViewPropertyAnimatorUpdateListener mListener;

    public ViewPropertyAnimatorUpdateAdapter(ViewPropertyAnimatorUpdateListener viewPropertyAnimatorUpdateListener, View view) {
        this.mListener = viewPropertyAnimatorUpdateListener;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.mListener.onAnimationUpdate();
    }
}
