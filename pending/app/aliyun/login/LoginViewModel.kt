/*
 * Holds the login's shared objects: a repository over the media library's player source table, an
 * auth service built for an aliyun PlayerSource with empty url and path, and the LoginState
 * LiveData. authorizeFlow and postError write to that LiveData and observers read it.
 */
package app.aliyun.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsEvents
import garrofen.AliyunAuthService
import app.library.AliyunTokenRepository
import app.model.PlayerSource
import com.melrelio.app.AppGlobal
import com.melrelio.app.data.database.MediaLibraryDatabase

class LoginViewModel : ViewModel() {
    val repository: AliyunTokenRepository
    val authService: AliyunAuthService
    val mutableState: MutableLiveData<LoginState>
    val state: LiveData<LoginState>

    init {
        repository = AliyunTokenRepository(MediaLibraryDatabase.getInstance(AppGlobal.instance).playerSourceDao())
        val context = AppGlobal.instance
        authService = AliyunAuthService(
            PlayerSource(type = "aliyun", url = "", path = "", username = null),
            context.applicationContext,
        )
        mutableState = MutableLiveData<LoginState>()
        // The same object is exposed as read-only LiveData.
        state = mutableState
    }

    fun postError(message: String) {
        AnalyticsEvents.trackSourceAddResult(
            "aliyun",
            "authorize",
            IllegalStateException(),
        )
        // Setting value directly must happen on the main thread, unlike postValue.
        mutableState.value = LoginError(message)
    }
}
