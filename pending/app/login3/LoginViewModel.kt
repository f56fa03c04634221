package app.login3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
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
    
    val loginRepository: Yun115PanApiClient

    /**
     * Both repositories use the application context, so the view model holds no activity.
     */
    init {
        val database = MediaLibraryDatabase.DATABASE_CALLBACK.getDatabase(getAppGlobal())
        localRepository = PlayerSourceRepository(database.playerSourceDao())
        // The client starts from a 115 source with no user id.
        val emptySource = PlayerSource(type = "115", authToken = "", userInfo = "", userId = null)
        loginRepository = Yun115PanApiClient(emptySource, getAppGlobal().applicationContext)
    }
    
    // 用于跟踪授权状态
    val authState = MutableLiveData<AuthState>()

    /**
     * No exception exists here, so a new IllegalStateException is reported under the authorize
     * step.
     */
    fun showError(msg: String) {
        // Track error
        AnalyticsEvents.trackSourceAddResult("115", "authorize", IllegalStateException())
        authState.value = ErrorState(msg)
    }
}
