/*
 * Runs the drive sign-in: login exchanges the authorization code and optional code verifier for an
 * access token, turns that token into a PlayerSource through the API client, saves it through the
 * repository and publishes the saved source. Before each step it posts Loading with a progress
 * message, so an observer of state sees Loading updates, then Success or Error. showError and
 * resetState let the screen set Error or Idle directly. The repository and client are built once
 * in init from the app-wide database and context.
 */
package com.melrelio.app.ui.aliyun

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melrelio.app.AppGlobal
import com.melrelio.app.R
import com.melrelio.app.data.database.MediaLibraryDatabase
import app.model.PlayerSource
import com.melrelio.app.service.aliyun.GarroFenApiClient

import app.analytics.StringResources

import kotlinx.coroutines.launch

import app.data.PlayerSourceRepository

/**
 * 阿里云盘登录 ViewModel
 */
class GarroFenLoginViewModel : ViewModel() {
    private val repository: PlayerSourceRepository
    private val apiClient: GarroFenApiClient

    /**
     * Only this class writes the value, and the screen reads it through state; until login,
     * showError or resetState is called, state holds no value, not even Idle.
     */
    private val mutableState = MutableLiveData<LoginState>()
    val state: LiveData<LoginState> = mutableState

    init {
        val database = MediaLibraryDatabase.getDatabase(AppGlobal.instance)
        repository = PlayerSourceRepository(database.playerSourceDao())
        apiClient = GarroFenApiClient.createForLogin(AppGlobal.instance)
    }

    /**
     * 使用授权码登录
     *
     * @param code 授权码
     */
    fun login(code: String, codeVerifier: String? = null) {
        // viewModelScope runs on the main dispatcher, so setting value directly is allowed, and
        // the job is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                mutableState.value = LoginState.Loading(StringResources.stringRes(R.string.ui_getting_access_token))
                val accessToken = apiClient.getAccessToken(code, null, codeVerifier)
                mutableState.value = LoginState.Loading(StringResources.stringRes(R.string.ui_saving_account_details))
                val playerSource = apiClient.saveTokenAndUserInfoToLocal(accessToken)
                mutableState.value = LoginState.Loading(StringResources.stringRes(R.string.ui_saving))
                // Success carries the source returned by save, not the unsaved playerSource.
                val newSource = repository.save(playerSource)
                mutableState.value = LoginState.Success(newSource)
            } catch (e: Exception) {
                mutableState.value = LoginState.Error(
                    StringResources.stringRes(R.string.ui_aliyun_drive_sign_in_failed, e.message)
                )
            }
        }
    }

    /**
     * 显示错误
     *
     * @param message 错误消息
     */
    fun showError(message: String) {
        mutableState.value = LoginState.Error(message)
    }

    fun resetState() {
        mutableState.value = LoginState.Idle
    }

    // 登录状态
    sealed class LoginState {
        data class Error(val message: String) : LoginState()
        data class Loading(val message: String) : LoginState()
        data class Success(val playerSource: PlayerSource) : LoginState()
        object Idle : LoginState()
    }
}
