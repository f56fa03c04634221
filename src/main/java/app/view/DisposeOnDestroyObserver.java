/*
 * Lifecycle observer that disposes the held Compose view's composition once its lifecycle owner
 * reaches ON_DESTROY. Every other event is ignored.
 */
package app.view;

import androidx.compose.ui.platform.AbstractComposeView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class DisposeOnDestroyObserver implements LifecycleEventObserver {
    public final AbstractComposeView view;

    public DisposeOnDestroyObserver(AbstractComposeView view) {
        this.view = view;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Only the destroy event disposes, so a view that is stopped and then restarted keeps its
        // composition.
        if (event == Lifecycle.Event.ON_DESTROY) {
            view.disposeComposition();
        }
    }
}
