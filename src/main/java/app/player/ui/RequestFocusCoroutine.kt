/*
 * Matches the suspend (CoroutineScope) -> Unit block type, so it can be passed directly where such
 * a block is expected; it requests focus once and ignores the scope.
 */
package app.player.ui

import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.CoroutineScope

class RequestFocusCoroutine(private val requester: FocusRequester) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        requester.requestFocus()
    }
}
