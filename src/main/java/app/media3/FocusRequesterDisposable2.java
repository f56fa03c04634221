/*
 * On disposal, clears the holder's focus requester, but only if it is still the one captured here.
 */
package app.media3;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.ui.focus.FocusRequester;

public final class FocusRequesterDisposable2 implements DisposableEffectResult {
    public final FocusRequester focusRequester;
    public final FocusRequesterHolder holder;

    public FocusRequesterDisposable2(FocusRequesterHolder focusRequesterHolder, FocusRequester focusRequester) {
        this.holder = focusRequesterHolder;
        this.focusRequester = focusRequester;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        // Comparing by reference means a requester that another effect registered on the holder
        // afterwards is left in place.
        if (this.holder.focusRequester == this.focusRequester) {
            this.holder.focusRequester = null;
        }
    }
}
