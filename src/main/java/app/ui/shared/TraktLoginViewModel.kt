/*
 * Holds Trakt sign-in state. uiState starts from a snapshot of the stored token, display name and
 * sync flag, and uiStateFlow exposes it read-only. A DeviceAuthPoller is wired with the API's
 * device-code request and token-poll functions and a TraktTokenHandler bound to this view model.
 * Its state is re-exposed as authState.
 */
package app.ui.shared

import androidx.lifecycle.ViewModel

import com.melrelio.app.service.trakt.DeviceAuthPoller
import com.melrelio.app.service.trakt.TraktAuthApi
import com.melrelio.app.service.trakt.TraktCredentialStore
import com.melrelio.app.service.trakt.TraktSyncService
import app.ui.favorites.getAppGlobal
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class TraktLoginViewModel : ViewModel() {

    private val traktApi = TraktAuthApi()

    val uiState = MutableStateFlow(createInitialState())

    val uiStateFlow: StateFlow<Account> = uiState.asStateFlow()

    /**
     * Property initializers run in declaration order, so this must come before authState, which
     * reads its state.
     */
    internal val traktAuthClient: DeviceAuthPoller = DeviceAuthPoller(
        traktApi::requestDeviceCode,
        traktApi::pollForToken,
        TraktTokenHandler(this)
    )

    var polling = false

    var pollJob: Job? = null

    val authState = traktAuthClient.state

    companion object {
        @JvmStatic
        fun createInitialState(): Account {
            val global = getAppGlobal()
            val hasToken = TraktSyncService.getToken(global) != null
            val store = TraktCredentialStore
            val global1 = getAppGlobal()
            val prefs = store.getPreferences(global1)
            val displayName = prefs.getString("trakt_user_display_name", null)
            val app = getAppGlobal()
            val syncEnabled = TraktSyncService.isSyncEnabled(app)
            return Account(hasToken, displayName, syncEnabled)
        }
    }
}
