/*
 * Removes the captured observer from the owner's lifecycle when the DisposableEffect that returned
 * this object is disposed.
 */
package app.ui.compose;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverDisposer implements DisposableEffectResult {
    public final LifecycleOwner owner;
    public final LifecycleResumedObserver observer;

    public LifecycleObserverDisposer(LifecycleOwner owner, LifecycleResumedObserver observer) {
        this.owner = owner;
        this.observer = observer;
    }

    @Override
    public final void dispose() {
        owner.getLifecycle().removeObserver(observer);
    }
}
