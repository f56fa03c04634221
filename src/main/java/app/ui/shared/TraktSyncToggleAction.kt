package app.ui.shared

import app.ui.favorites.getAppGlobal
import com.melrelio.app.service.trakt.TraktCredentialStore
import com.melrelio.app.service.trakt.TraktSyncService

/**
 * Toggles Trakt sync: switches it off when it is on, otherwise switches it on only
 * if a token is stored. Then resets the UI state.
 */
class TraktSyncToggleAction(val viewModel: TraktLoginViewModel) : () -> Unit {
    override fun invoke() {
        val global = getAppGlobal()
        val currentlyOn = viewModel.uiStateFlow.value.syncEnabled
        // Switching on needs a stored token; without one the flag is written as false, so sync
        // stays off.
        val enabled = !currentlyOn && TraktSyncService.getToken(global) != null
        TraktCredentialStore.getPreferences(global).edit().putBoolean("trakt_sync_enabled", enabled).apply()
        viewModel.uiState.value = TraktLoginViewModel.createInitialState()
    }
}
