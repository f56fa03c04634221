/*
 * Disposable effect result whose dispose does nothing, for effects with no cleanup.
 */
package app.ui.compose;

import androidx.compose.runtime.DisposableEffectResult;

public final class NoOpDispose implements DisposableEffectResult {
    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
    }
}
