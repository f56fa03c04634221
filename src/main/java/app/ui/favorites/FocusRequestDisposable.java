/*
 * Cleanup result for a disposable effect; it releases a focus requester from a shared holder when
 * the effect leaves composition.
 */
package app.ui.favorites;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.ui.focus.FocusRequester;

import app.media3.FocusRequesterHolder;

public final class FocusRequestDisposable implements DisposableEffectResult {
    public final FocusRequester focusRequester;
    public final FocusRequesterHolder holder;

    public FocusRequestDisposable(FocusRequesterHolder focusRequesterHolder, FocusRequester focusRequester) {
        this.holder = focusRequesterHolder;
        this.focusRequester = focusRequester;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        FocusRequesterHolder focusRequesterHolder = this.holder;
        // Clears the holder only if it still points at this exact requester, so a requester
        // installed later by another effect stays in place; a null holder does nothing.
        if ((focusRequesterHolder != null ? focusRequesterHolder.focusRequester : null) == this.focusRequester) {
            focusRequesterHolder.focusRequester = null;
        }
    }
}
