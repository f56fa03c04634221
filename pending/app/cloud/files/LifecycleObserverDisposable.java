/*
 * Cleanup handle for a disposable effect. When the effect is disposed, it detaches the
 * ContentComposables2 observer from the owner's lifecycle, so the observer stops receiving
 * lifecycle events once the effect ends.
 */
package app.cloud.files;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverDisposable implements DisposableEffectResult {
    public final ContentComposables2 observer;
    public final LifecycleOwner owner;

    public LifecycleObserverDisposable(LifecycleOwner lifecycleOwner, ContentComposables2 contentComposables2) {
        this.owner = lifecycleOwner;
        this.observer = contentComposables2;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        this.owner.getLifecycle().removeObserver(this.observer);
    }
}
