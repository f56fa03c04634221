/*
 * Undoes two registrations when disposed. It removes the focus-restore observer from the owner's
 * lifecycle, then removes the window focus listener from the view's ViewTreeObserver.
 */
package app.media3;

import android.view.View;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverDisposable implements DisposableEffectResult {
    public final FocusRestoreObserver observer;
    public final LifecycleOwner owner;
    public final WindowFocusListener focusListener;
    public final View view;

    public LifecycleObserverDisposable(LifecycleOwner lifecycleOwner, FocusRestoreObserver focusRestoreObserver, View view, WindowFocusListener windowFocusListener) {
        this.owner = lifecycleOwner;
        this.observer = focusRestoreObserver;
        this.view = view;
        this.focusListener = windowFocusListener;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        this.owner.getLifecycle().removeObserver(this.observer);
        View view = this.view;
        // The listener is removed only while the ViewTreeObserver is alive, because Android throws
        // IllegalStateException when a dead observer is used. If the observer is dead, that step
        // is skipped.
        if (view.getViewTreeObserver().isAlive()) {
            view.getViewTreeObserver().removeOnWindowFocusChangeListener(this.focusListener);
        }
    }
}
