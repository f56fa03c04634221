/*
 * Holds the shared parts of the authorization flow: a database-backed PlayerSource repository, a
 * SourceManager seeded with an empty "evvanor" source, and the state LiveData. AuthFlowCoroutine
 * writes that state and the UI observes it.
 */
package app.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.actions.AppContexts
import app.analytics.AnalyticsEvents
import app.evvanor.SourceManager
import app.library.AliyunTokenRepository
import com.melrelio.app.data.database.MediaLibraryDatabase
import app.model.PlayerSource

class PlayerSourceViewModel : ViewModel() {

    /** PlayerSource 的持久化仓库 */
    internal val repository = AliyunTokenRepository(
        MediaLibraryDatabase.getDatabase(AppContexts.getAppGlobal()).playerSourceDao()
    )

    /** 云盘认证管理器 */
    internal val sourceManager = SourceManager(
        PlayerSource(type = "evvanor", accessToken = "", refreshToken = "", expiresAt = null),
        AppContexts.getAppGlobal().applicationContext
    )

    // 内部可变 LiveData，由授权流程更新
    internal val _state = MutableLiveData<AuthState>()

    // 公共不可变 LiveData
    val state: LiveData<AuthState> = _state

    /** 显示错误信息并记录日志 */
    internal fun showError(message: String) {
        // The logged exception carries no message. The text reaches observers only through the
        // AuthError state set next.
        AnalyticsEvents.trackSourceAddResult("evvanor", "authorize", IllegalStateException())
        _state.value = AuthState.AuthError(message)
    }
}
