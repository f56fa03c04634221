/*
 * Effect cleanup that releases a FocusRequester from a FocusRequesterHolder when dispose() runs,
 * unless a different requester has taken the holder's slot since then.
 */
package app.media3;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.ui.focus.FocusRequester;

public final class FocusRequesterDisposable implements DisposableEffectResult {
    public final FocusRequesterHolder holder;
    public final FocusRequester requester;

    public FocusRequesterDisposable(FocusRequesterHolder holder, FocusRequester requester) {
        this.holder = holder;
        this.requester = requester;
    }

    @Override
    public final void dispose() {
        // holder may be null, so the check reads its focusRequester only when the holder exists.
        FocusRequesterHolder focusRequesterHolder = this.holder;
        // Only clear the holder if it still points at this requester.
        if ((focusRequesterHolder != null ? focusRequesterHolder.focusRequester : null) == this.requester) {
            focusRequesterHolder.focusRequester = null;
        }
    }
}
