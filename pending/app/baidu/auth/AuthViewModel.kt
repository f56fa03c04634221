/*
 * Holds what the Baidu sign-in flow needs: a source repository over the app database, a Baidu Pan
 * client built with an empty, tokenless baidu source, and the LiveData that both the flow and
 * showError write auth states into.
 */
package app.baidu.auth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.aliyun.AuthState
import app.data.PlayerSourceRepository
import app.model.PlayerSource
import app.ui.favorites.getAppGlobal
import baidu.api.BaiduPanApiClient
import com.melrelio.app.data.database.MediaLibraryDatabase

class AuthViewModel : ViewModel() {
    val repository = PlayerSourceRepository(MediaLibraryDatabase.getDatabase(getAppGlobal()).playerSourceDao())
    val authClient = BaiduPanApiClient(
        PlayerSource(type = "baidu", name = "", path = "", token = null),
        getAppGlobal().applicationContext
    )

    // Using LiveData to emit different states
    val state = MutableLiveData<AuthState>()

    fun showError(message: String) {
        // Recorded as an authorize-stage failure before the error state is shown.
        app.analytics.AnalyticsEvents.trackSourceAddResult("baidu", "authorize", IllegalStateException())
        state.value = ErrorState(message)
    }
}
