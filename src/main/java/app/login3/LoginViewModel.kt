/*
 * Holds the 115 login state for the UI and completes the browser login. Creating the view model
 * opens the media library database and builds the repository and API client.
 * handleAuthorizationCode checks the callback state against the stored one, then on viewModelScope
 * exchanges the code, builds a player source and saves it. Progress goes out as Loading, Success
 * or Error values through authState.
 */
package app.login3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.content.Context
import app.res.FeedbackUtils
import com.melrelio.app.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import yun115.saveUserInfoAndCreateSource
import app.analytics.AnalyticsEvents
import app.aliyun.AuthState
import app.data.PlayerSourceRepository
import app.model.PlayerSource
import app.ui.favorites.getAppGlobal
import com.melrelio.app.data.database.MediaLibraryDatabase
import yun115.Yun115PanApiClient

class LoginViewModel : ViewModel() {
    /**
     * 本地数据存取
     */
    val localRepository: PlayerSourceRepository
    
    val apiClient: Yun115PanApiClient

    init {
        val database = MediaLibraryDatabase.DATABASE_CALLBACK.getDatabase(getAppGlobal())
        localRepository = PlayerSourceRepository(database.playerSourceDao())
        val emptySource = PlayerSource(type = "115", authToken = "", userInfo = "", userId = null)
        apiClient = Yun115PanApiClient(emptySource, getAppGlobal().applicationContext)
    }
    
    // 用于跟踪授权状态
    val authState = MutableLiveData<AuthState>()

    /**
     * Reports an authorize-step failure to analytics with a new IllegalStateException, then
     * publishes msg as an ErrorState.
     */
    fun showError(msg: String) {
        // Track error
        AnalyticsEvents.trackSourceAddResult("115", "authorize", IllegalStateException())
        authState.value = ErrorState(msg)
    }

    /**
     * Finishes the browser login from its callback: the state must be the one stored when the
     * login started; the code is exchanged for a token and the 115 source is saved.
     */
    fun handleAuthorizationCode(code: String, state: String?) {
        val prefs = getAppGlobal().getSharedPreferences("yun115_prefs", Context.MODE_PRIVATE)
        val expectedState = prefs.getString("yun115_oauth_state", null)
        // A missing stored state or any mismatch, including a null state from the callback, ends
        // the login here before any network call.
        if (expectedState == null || expectedState != state) {
            showError(FeedbackUtils.getLocalizedString(R.string.auth_failed, "state mismatch"))
            return
        }
        // A state is good for one callback only.
        prefs.edit().remove("yun115_oauth_state").apply()
        viewModelScope.launch {
            // Names the phase reported to analytics on failure; it becomes save once the source
            // has been built.
            var step = "authorize"
            try {
                authState.value = LoadingState(FeedbackUtils.getLocalizedString(R.string.auth_authorizing))
                val tokenJson = apiClient.exchangeAuthorizationCode(code, "exampleapp://www.videoapp.example/yun115/callback")
                val playerSource = apiClient.saveUserInfoAndCreateSource(tokenJson)
                authState.value = LoadingState(FeedbackUtils.getLocalizedString(R.string.auth_saving))
                step = "save"
                // The existing row for this source id is replaced, so logging in again keeps one copy.
                val isNewSource = localRepository.getSourceById(playerSource.id) == null
                // isNewSource was read before this delete, so it still tells whether a row for
                // this id existed.
                localRepository.deleteSource(playerSource.id)
                val savedSource = localRepository.save(playerSource)
                AnalyticsEvents.trackSourceAdded(type = "115", protocol = null, isNewSource = isNewSource)
                authState.value = SuccessState(savedSource)
            } catch (e: Exception) {
                AnalyticsEvents.trackSourceAddResult("115", step, e)
                // Cancellation is still reported to analytics but is rethrown, so the coroutine
                // ends without publishing an error.
                if (e is CancellationException) throw e
                authState.value = ErrorState(FeedbackUtils.getLocalizedString(R.string.auth_failed, e.message))
            }
        }
    }
}
