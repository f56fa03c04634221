/*
 * Waits for TraktSyncService to sync user settings, then resets the view model's uiState to a
 * fresh initial state; the scope is unused.
 */
package app.ui.shared

import app.ui.favorites.getAppGlobal
import com.melrelio.app.service.trakt.TraktSyncService
import kotlinx.coroutines.CoroutineScope

class LoadTraktStateLambda(
    private val viewModel: TraktLoginViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        TraktSyncService.syncUserSettings(getAppGlobal())
        viewModel.uiState.value = TraktLoginViewModel.createInitialState()
    }
}
