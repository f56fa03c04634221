package app.ui.widget;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Attach-state listener that requests window insets when the view becomes attached,
 * then removes itself (one-shot).
 */
public final class ViewAttachInsetsListener implements View.OnAttachStateChangeListener {
    public final View view;

    public ViewAttachInsetsListener(View view) {
        this.view = view;
    }

    public void onViewAttachedToWindow(View attached) {
        // Removal comes first so this fires only once. Insets are requested only after attach,
        // since a detached view has no window.
        view.removeOnAttachStateChangeListener(this);
        ViewCompat.requestApplyInsets(attached);
    }

    public void onViewDetachedFromWindow(View detached) {
        // No-op
    }
}
