/*
 * Holds the login state stream, a repository over the media source DAO and an auth helper seeded
 * with a blank source item of type "115".
 */
package app.ui.login

import app.aliyun.AuthState
import app.login3.ErrorState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.actions.AppContexts
import app.cloud.DividerComposables
import app.model.PlayerSource
import app.data.repository.JobTracker
import app.analytics.AnalyticsEvents
import com.melrelio.app.data.database.MediaLibraryDatabase

class LoginViewModel : ViewModel() {
    val repository = JobTracker(MediaLibraryDatabase.getInstance(AppContexts.getAppGlobal()).mediaSourceDao())
    val authRepository = DividerComposables(
        PlayerSource(type = "115"),
        AppContexts.getAppGlobal().applicationContext
    )
    /**
     * LoginCoroutine and showError write to this stream, and loginState is its read-only view.
     */
    val _loginState = MutableLiveData<AuthState>()
    val loginState: LiveData<AuthState> = _loginState

    fun showError(message: String) {
        // Errors reported here are logged under the authorize step with a message-less exception.
        AnalyticsEvents.trackSourceAddResult("115", "authorize", IllegalStateException())
        _loginState.value = ErrorState(message)
    }
}
