/*
 * Takes an authorization code through to a saved source, setting a LoginLoading message on the
 * view model's state before each stage. It ends in LoginSuccess, or in LoginError if anything
 * throws. The token fetch and the source build run on Dispatchers.IO, while the lookup and the
 * save run in the caller's context.
 */
package app.aliyun.login

import app.analytics.AnalyticsEvents
import app.analytics.getLocalizedString
import garrofen.AccessTokenFetcher
import garrofen.AliyunTokenSaver
import com.melrelio.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

suspend fun authorizeFlow(viewModel: LoginViewModel, code: String) {
    var step = "authorize"
    try {
        viewModel.mutableState.value = LoginLoading(getLocalizedString(R.string.aliyun_login_connecting))
        val apiKey = withContext(Dispatchers.IO) {
            AccessTokenFetcher(code, null)
        }

        viewModel.mutableState.value = LoginLoading(getLocalizedString(R.string.aliyun_login_creating_account))
        val source = withContext(Dispatchers.IO) {
            AliyunTokenSaver(viewModel.authService, apiKey)
        }

        viewModel.mutableState.value = LoginLoading(getLocalizedString(R.string.aliyun_login_saving_account))
        // From here on, any failure is reported as the "save" stage; earlier failures stay
        // reported as "authorize".
        step = "save"
        val existing = viewModel.repository.playerSourceDao.getById(source.id)
        // True when getById found no stored source with this id.
        val accountType = existing == null
        val saved = viewModel.repository.saveSource(source)
        AnalyticsEvents.trackSourceAdded(
            "aliyun",
            null,
            accountType,
        )
        viewModel.mutableState.value = LoginSuccess(saved)
    } catch (e: Exception) {
        AnalyticsEvents.trackSourceAddResult(
            "aliyun",
            step,
            e,
        )
        // Cancellation is reported first, then rethrown so the coroutine still cancels instead of
        // showing an error.
        if (e is CancellationException) {
            throw e
        }
        viewModel.mutableState.value = LoginError(
            getLocalizedString(R.string.db_error_generic, e.message),
        )
    }
}
