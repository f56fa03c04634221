/*
 * Drives a source of type "baidu" through authorization, file loading and saving, and publishes
 * each step as a LoginState on LiveData. login runs authorize and then loadSource on the IO
 * dispatcher. It then looks up the source id in the DAO before addSource, so analytics can tell a
 * new source from a re-added one. Any failure is tracked with the stage reached and becomes an
 * ErrorState, except cancellation, which is rethrown after it is tracked. publicStateLiveData is
 * the same object as stateLiveData, so observers of either one see every update.
 */
package app.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsEvents
import app.analytics.StringResources
import app.model.PlayerSource
import app.media.loader.SourceLoader
import app.playback.store.PlayerSourceRepository
import app.startup.AppHelper
import com.melrelio.app.R
import com.melrelio.app.data.database.MediaLibraryDatabase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BaiduLoginViewModel : ViewModel() {
    val repository: PlayerSourceRepository
    val sourceLoader: SourceLoader
    val stateLiveData: MutableLiveData<LoginState>
    val publicStateLiveData: MutableLiveData<LoginState>

    init {
        val provider = MediaLibraryDatabase.Companion
        val dao =
            provider.getDatabase(AppHelper.getContext()).playerSourceDao()
        repository = PlayerSourceRepository(dao)
        val context = AppHelper.getContext()
        // The loader starts with an empty address and user. What it returns from authorize is what
        // loadSource receives next.
        sourceLoader = SourceLoader(
            PlayerSource(
                type = "baidu",
                address = "",
                user = "",
                password = null,
            ),
            context.applicationContext
        )
        stateLiveData = MutableLiveData()
        publicStateLiveData = stateLiveData
    }

    /**
     * The analytics event always records stage "authorize" with a new IllegalStateException. The
     * message only reaches the ErrorState.
     */
    fun reportError(message: String) {
        AnalyticsEvents.trackSourceAddResult(
            type = "baidu",
            stage = "authorize",
            error = IllegalStateException()
        )
        stateLiveData.value = ErrorState(message)
    }

    /**
     * stateLiveData.value is assigned directly between the withContext blocks, so the calling
     * coroutine must run on the main thread, as LiveData.setValue requires.
     */
    suspend fun login(authCode: String) {
        var stage = "authorize"
        try {
            stateLiveData.value = LoadingState(StringResources.getString(R.string.handling_authorization))
            val authorized = withContext(Dispatchers.IO) {
                sourceLoader.authorize(authCode)
            }
            stateLiveData.value = LoadingState(StringResources.getString(R.string.scanning_files))
            val saved = withContext(Dispatchers.IO) {
                sourceLoader.loadSource(authorized)
            }
            stateLiveData.value = LoadingState(StringResources.getString(R.string.saving_configuration))
            // The stage changes only after loading has finished, so a failure in either authorize
            // or loadSource is reported as "authorize".
            stage = "save"
            // A null result from getById counts as the first add of this source id.
            val existing = repository.playerSourceDao.getById(saved.id)
            val firstAdd = existing == null
            // SuccessState carries what the repository returns from addSource, not the loaded
            // object.
            val stored = repository.addSource(saved)
            AnalyticsEvents.trackSourceAdded(
                type = "baidu",
                protocol = null,
                isNewSource = firstAdd
            )
            stateLiveData.value = SuccessState(stored)
        } catch (exception: Exception) {
            AnalyticsEvents.trackSourceAddResult(
                type = "baidu",
                stage = stage,
                error = exception
            )
            // Cancellation is tracked and then rethrown, so the coroutine stops instead of showing
            // an error message.
            if (exception is CancellationException) {
                throw exception
            }
            val message = StringResources.getString(
                R.string.login_fail,
                exception.message
            )
            stateLiveData.value = ErrorState(message)
        }
    }

}
