/*
 * Exchanges an authorization code for a token, stores the account locally and persists it as a
 * player source, reporting each step through a single observable state. The repository and API
 * client are built once at construction from the application instance, so the ViewModel needs no
 * factory arguments. Each login call runs in the ViewModel scope and walks through three Loading
 * messages before ending in Success or Error.
 */
package com.melrelio.app.ui.evvanor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrelio.app.AppGlobal
import com.melrelio.app.R
import com.melrelio.app.data.database.MediaLibraryDatabase
import app.model.PlayerSource
import app.cloud.evvanor.EvvanorPanApiClient
import app.analytics.AnalyticsEvents
import app.analytics.StringResources
import kotlinx.coroutines.launch
import app.data.PlayerSourceRepository

class EvvanorPanLoginViewModel : ViewModel() {
    
    sealed class LoginState {
        data class Loading(val message: String) : LoginState()
        /**
         * Success carries the source returned by the repository save, not the one built from the
         * token.
         */
        data class Success(val playerSource: PlayerSource) : LoginState()
        data class Error(val message: String) : LoginState()
    }
    
    private val repository: PlayerSourceRepository
    private val apiClient: EvvanorPanApiClient
    
    private val mutableState = MutableLiveData<LoginState>()
    val state: LiveData<LoginState> = mutableState
    
    init {
        val database = MediaLibraryDatabase.getDatabase(AppGlobal.instance)
        val dao = database.playerSourceDao()
        repository = PlayerSourceRepository(dao)
        apiClient = EvvanorPanApiClient.createClient(AppGlobal.instance)
    }
    
    /**
     * Each call starts its own coroutine, so repeated calls run in parallel and the last state
     * written wins.
     */
    fun login(code: String, redirectUri: String?) {
        viewModelScope.launch {
            try {
                mutableState.value = LoginState.Loading(StringResources.getString(R.string.ui_getting_access_token))
                val tokenInfo = EvvanorPanApiClient.exchangeAuthCodeForToken(AppGlobal.instance, code, redirectUri)
                mutableState.value = LoginState.Loading(StringResources.getString(R.string.ui_saving_account_details))
                val playerSource = apiClient.saveTokenAndUserInfoToLocal(tokenInfo)
                mutableState.value = LoginState.Loading(StringResources.getString(R.string.ui_saving))
                val savedSource = repository.save(playerSource)
                AnalyticsEvents.trackSourceAdded("evvanor", null, true)
                mutableState.value = LoginState.Success(savedSource)
            } catch (e: Exception) {
                mutableState.value = LoginState.Error(
                    StringResources.getString(R.string.ui_evvanor_drive_sign_in_failed, e.message)
                )
            }
        }
    }
    
    /**
     * Sets the state value directly, so it must be called on the main thread.
     */
    fun showError(message: String) {
        mutableState.value = LoginState.Error(message)
    }
}
