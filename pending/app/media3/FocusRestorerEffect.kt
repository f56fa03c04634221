/*
 * Serves as a DisposableEffect body: each call returns a new FocusRequesterDisposable built from
 * the shared focus holder and the given focus requester.
 */
package app.media3

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.focus.FocusRequester

class FocusRestorerEffect(
    private val focusState: FocusHolder,
    private val focusRequester: FocusRequester
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return FocusRequesterDisposable(
            focusState,
            focusRequester
        )
    }
}
