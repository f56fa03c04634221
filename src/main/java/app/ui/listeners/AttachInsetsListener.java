/*
 * One-shot attach listener: the first time the view is attached, it removes itself and requests
 * that window insets be dispatched again.
 */
package app.ui.listeners;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class AttachInsetsListener implements View.OnAttachStateChangeListener {
    public final View view;

    public AttachInsetsListener(View view) {
        this.view = view;
    }

    @Override
    public final void onViewAttachedToWindow(View attached) {
        // The listener removes itself before the request, so later re-attaches do not request
        // insets again.
        view.removeOnAttachStateChangeListener(this);
        ViewCompat.requestApplyInsets(attached);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {}
}
