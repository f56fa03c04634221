/*
 * Runs a Baidu login as a coroutine step. It turns an authorization code into a token, then
 * fetches the account, saves it through the repository and records the result for analytics.
 * Progress goes to the view model's login state as LoadingState, then AncestorsEndpoint on success
 * or ButtonColors on failure. The two network calls run on the IO dispatcher.
 */
package e2

import app.analytics.AnalyticsEvents
import app.analytics.getLocalizedString
import com.melrelio.app.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Exchanges an authorization code for a Baidu account, stores it and reports each step to the login state.
public final class BaiduLoginAction(
    val viewModel: BaiduLoginViewModel,
    val authCode: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val hmSourceRepository = viewModel.hmSourceRepository
        val apiClient = viewModel.apiClient
        val loginState = viewModel._loginState
        // Names the failing phase for analytics: it stays "authorize" through the token and
        // account calls and becomes "save" only once storing begins.
        var currentStep = "authorize"
        try {
            loginState.value = LoadingState(getLocalizedString(R.string.baidu_login_step_authenticating))
            val tokenResponse = withContext(Dispatchers.IO) {
                apiClient.exchangeCodeForToken(authCode)
            }
            loginState.value = LoadingState(getLocalizedString(R.string.baidu_login_step_fetching_user))
            val account = withContext(Dispatchers.IO) {
                apiClient.fetchSource(tokenResponse)
            }
            loginState.value = LoadingState(getLocalizedString(R.string.baidu_login_saving))
            currentStep = "save"
            // Checked before sync, because sync may add the account and the lookup would then
            // always find it.
            val isNew = hmSourceRepository.store.findById(account.id) == null
            val savedSource = hmSourceRepository.sync(account)
            AnalyticsEvents.trackSourceAdded("baidu", null, isNew)
            loginState.value = AncestorsEndpoint(savedSource)
        } catch (e: Exception) {
            // Every failure is tracked, including cancellation, before deciding how to handle it.
            AnalyticsEvents.trackSourceAddResult("baidu", currentStep, e)
            if (e is CancellationException) {
                // Cancellation is rethrown so the coroutine stops and the state is not set to an
                // error.
                throw e
            }
            val message = getLocalizedString(R.string.auth_failed_fmt, e.message)
            loginState.value = ButtonColors(message)
        }
    }
}
