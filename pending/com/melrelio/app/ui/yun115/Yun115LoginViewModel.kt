/*
 * Runs the 115 drive OAuth sign-in. handleAuthCode exchanges an authorization code for a token,
 * saves the token and user details through a login-mode API client, and then stores the resulting
 * PlayerSource through the repository. Before each step it posts a Loading state with a localized
 * message, and it ends with Success holding the saved source. An exception from any step becomes a
 * single Error whose localized text includes the exception message. The repository and client are
 * built once in init from the application database and context.
 */
package com.melrelio.app.ui.yun115

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrelio.app.AppGlobal
import com.melrelio.app.R
import com.melrelio.app.data.database.MediaLibraryDatabase
import app.model.PlayerSource
import com.melrelio.app.service.yun115.Yun115PanApiClient
import kotlinx.coroutines.launch
import app.data.PlayerSourceRepository
import app.analytics.StringResources

/**
 * 115网盘登录ViewModel
 * 处理OAuth授权流程
 */
class Yun115LoginViewModel : ViewModel() {

    sealed class UiState {
        data class Loading(val message: String) : UiState()
        data class Success(val playerSource: PlayerSource) : UiState()
        data class Error(val message: String) : UiState()
    }

    private val repository: PlayerSourceRepository
    private val apiClient: Yun115PanApiClient
    /**
     * Holds null until handleAuthCode or showError posts a state.
     */
    private val _state = MutableLiveData<UiState?>()
    val state: LiveData<UiState?> = _state

    init {
        val db = MediaLibraryDatabase.getInstance(AppGlobal.getInstance())
        repository = PlayerSourceRepository(db.playerSourceDao())
        apiClient = Yun115PanApiClient.createForLogin(AppGlobal.getInstance())
    }

    fun handleAuthCode(code: String, redirectUri: String?) {
        // viewModelScope runs on the main dispatcher, so setting .value directly is allowed, and
        // the flow is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                _state.value = UiState.Loading(StringResources.getString(R.string.ui_getting_access_token))

                // 1. 请求 115 接口获取 access_token
                val token = Yun115PanApiClient.exchangeAuthCodeForToken(
                    AppGlobal.getInstance(), code, redirectUri
                )

                _state.value = UiState.Loading(StringResources.getString(R.string.ui_saving_account_details))

                // 2. 保存本地，构造 PlayerSource
                val playerSource = apiClient.saveTokenAndUserInfoToLocal(token)

                _state.value = UiState.Loading(StringResources.getString(R.string.ui_saving))

                // 3. 持久化
                val savedSource = repository.save(playerSource)

                // Success carries the source returned by repository.save, not the unsaved
                // playerSource.
                _state.value = UiState.Success(savedSource)
            } catch (e: Exception) {
                // e.message may be null and is passed as the format argument as it is.
                _state.value = UiState.Error(StringResources.getString(R.string.ui_115_drive_sign_in_failed, e.message))
            }
        }
    }

    fun showError(message: String) {
        _state.value = UiState.Error(message)
    }
}
