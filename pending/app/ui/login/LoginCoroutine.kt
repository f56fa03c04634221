/*
 * Runs the code-based login as a suspend flow and pushes progress, success or error states into
 * the view model. It exchanges the code for a token, fetches the user item on the IO dispatcher
 * and then saves it.
 */
package app.ui.login

import app.login3.ErrorState
import app.login3.LoadingState
import app.login3.SuccessState
import app.actions.AppContexts
import app.cloud.DividerComposables
import app.analytics.AnalyticsEvents
import com.melrelio.app.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginCoroutine(private val viewModel: LoginViewModel, private val code: String, private val redirect: String) {
    suspend fun invoke() {
        // This marks the failed phase for analytics. It changes to save only after user info is
        // fetched, so token and info failures share the authorize tag.
        var step = "authorize"
        try {
            viewModel._loginState.value = LoadingState(app.analytics.StringResources.getLocalizedString(R.string.yun115_login_authorizing))
            val token = DividerComposables.authorize(AppContexts.getAppGlobal(), code, redirect)
            viewModel._loginState.value = LoadingState(app.analytics.StringResources.getLocalizedString(R.string.yun115_login_getting_info))
            val item = withContext(Dispatchers.IO) { viewModel.authRepository.fetchUserInfo(token) }
            viewModel._loginState.value = LoadingState(app.analytics.StringResources.getLocalizedString(R.string.yun115_login_saving))
            step = "save"
            // This is checked before saving so that the analytics call can tell a newly added id
            // from an update.
            val added = viewModel.repository.dao.getById(item.id) == null
            val saved = viewModel.repository.save(item)
            AnalyticsEvents.trackSourceAdded("115", null, added)
            viewModel._loginState.value = SuccessState(saved)
        } catch (error: Exception) {
            AnalyticsEvents.trackSourceAddResult("115", step, error)
            // Cancellation is logged and then rethrown, so the coroutine stops without showing an
            // error state.
            if (error is CancellationException) throw error
            viewModel._loginState.value = ErrorState(app.analytics.StringResources.getLocalizedString(R.string.yun115_login_error, error.message))
        }
    }
}
