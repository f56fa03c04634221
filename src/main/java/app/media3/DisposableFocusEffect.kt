/*
 * Serves as the body of a Compose DisposableEffect: each time the effect enters, it returns a
 * FocusRequesterDisposable2 for this holder and requester, which is disposed when the effect
 * leaves.
 */
package app.media3

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.focus.FocusRequester

class DisposableFocusEffect(
    private val focusHolder: FocusRequesterHolder,
    private val focusRequester: FocusRequester
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult =
        FocusRequesterDisposable2(focusHolder, focusRequester)
}
