/*
 * Accepts a new Trakt token: keeps it in TraktSyncService and the credential store, clears the
 * saved display name and last scrobble, enables sync, then resets the login view model's state and
 * launches LoadTraktStateLambda.
 */
package app.ui.shared

import app.ui.favorites.getAppGlobal
import androidx.lifecycle.viewModelScope
import com.melrelio.app.service.trakt.TraktCredentialStore
import com.melrelio.app.service.trakt.TraktSyncService
import com.melrelio.app.service.trakt.TraktToken
import kotlinx.coroutines.launch

class TraktTokenHandler(
    val viewModel: TraktLoginViewModel,
) : (TraktToken) -> Unit {
    override fun invoke(token: TraktToken) {
        val appAware = app.ui.favorites.getAppGlobal()
        TraktSyncService.token = token.withCreatedAt()
        TraktSyncService.lastScrobble = null
        TraktCredentialStore.saveToken(appAware, token)
        TraktCredentialStore.saveUserDisplayName(appAware, null)
        TraktCredentialStore.getPreferences(appAware)
            .edit()
            .putBoolean("trakt_sync_enabled", true)
            .apply()

        viewModel.uiState.value = TraktLoginViewModel.createInitialState()

        // Launched only after the uiState reset, so its work begins from the initial state.
        viewModel.viewModelScope.launch { LoadTraktStateLambda(viewModel)(this) }
    }
}
