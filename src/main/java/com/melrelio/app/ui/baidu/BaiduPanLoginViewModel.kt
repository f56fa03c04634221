/*
 * A view model that turns a Baidu Pan authorization code into a saved player source and reports
 * each stage through the state LiveData. signInWithCode exchanges the code for a token, passes the
 * client and token to BaiduLoginSaver to build the source, stores it through the repository, and
 * posts Success with the stored result. A Loading message is posted before each stage. postError
 * and resetState let the screen set Error or Idle directly.
 */
package com.melrelio.app.ui.baidu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrelio.app.AppGlobal
import com.melrelio.app.R
import com.melrelio.app.data.database.MediaLibraryDatabase
import app.model.PlayerSource
import baidu.api.BaiduPanApiClient
import baidu.api.BaiduLoginSaver
import baidu.api.BaiduPanClientFactory
import baidu.api.tokenByCode
import app.analytics.StringResources
import kotlinx.coroutines.launch
import app.data.PlayerSourceRepository

class BaiduPanLoginViewModel : ViewModel() {
    sealed class UiState {
        data class Loading(val message: String) : UiState()
        data class Success(val playerSource: PlayerSource) : UiState()
        data class Error(val message: String) : UiState()
        object Idle : UiState()
    }

    /**
     * It starts with no value, so observers receive nothing until the first post.
     */
    private val _state = MutableLiveData<UiState>()
    val state: LiveData<UiState> = _state

    private val repository: PlayerSourceRepository
    private val apiClient: BaiduPanApiClient

    init {
        val db = MediaLibraryDatabase.getInstance(AppGlobal.instance)
        repository = PlayerSourceRepository(db.playerSourceDao())
        apiClient = BaiduPanClientFactory.createClient(AppGlobal.instance)
    }

    fun signInWithCode(code: String) {
        // viewModelScope runs on the main dispatcher, which lets the direct value assignments
        // below happen without postValue.
        viewModelScope.launch {
            // An exception at any step skips the remaining steps and posts Error with the
            // exception message, so nothing is stored locally unless every earlier step succeeded.
            try {
                // Step 1: Post loading message
                _state.value = UiState.Loading(StringResources.getString(R.string.ui_getting_access_token))

                // Step 2: Exchange code for token
                val token = apiClient.tokenByCode(code)
                
                // Step 3: Post loading message
                _state.value = UiState.Loading(StringResources.getString(R.string.ui_saving_account_details))

                // Step 4: Save token and user info
                val playerSource = BaiduLoginSaver(apiClient, token).save()

                // Step 5: Post loading message
                _state.value = UiState.Loading(StringResources.getString(R.string.ui_saving))

                // Step 6: Save to local database
                val savedSource = repository.save(playerSource)

                // Step 7: Post success
                _state.value = UiState.Success(savedSource)
            } catch (e: Exception) {
                // Step 8: Post error
                _state.value = UiState.Error(StringResources.getString(R.string.ui_baidu_netdisk_sign_in_failed, e.message))
            }
        }
    }

    fun postError(message: String) {
        _state.value = UiState.Error(message)
    }

    fun resetState() {
        _state.value = UiState.Idle
    }
}
