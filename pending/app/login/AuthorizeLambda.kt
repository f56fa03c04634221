/*
 * Runs the login flow: it gets a client from the account and password, builds login info on the IO
 * dispatcher, and gets a player source through the repository. Progress, success or a localized
 * error goes to uiState, and analytics records each outcome.
 */
package app.login

import app.cloud.evvanor.EvvanorPanApiClient
import app.cloud.evvanor.LoginInfoBuilder
import app.ui.favorites.getAppGlobal
import app.analytics.AnalyticsEvents
import app.res.FeedbackUtils
import com.melrelio.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

suspend fun AuthViewModel.authorize(account: String, password: String) {
    // Becomes "save" once login info is built, so a failure is reported with the stage it reached.
    var step = "authorize"
    try {
        uiState.value = LoadingState(FeedbackUtils.getLocalizedString(R.string.login_authorizing))

        val client = EvvanorPanApiClient.executeRequest(
            getAppGlobal(),
            account,
            password
        )

        uiState.value = LoadingState(FeedbackUtils.getLocalizedString(R.string.login_fetching_info))

        // LoginInfoBuilder runs on Dispatchers.IO, while the uiState writes around it stay on the
        // caller's context, which LiveData's value setter needs to be the main thread.
        val loginInfo = withContext(Dispatchers.IO) {
            LoginInfoBuilder(authService = authService, client = client)
        }

        uiState.value = LoadingState(FeedbackUtils.getLocalizedString(R.string.login_adding_source))

        step = "save"

        // The source is new when no stored entry has its id yet
        val isNewlyAdded = repository.dao.findById(loginInfo.id) == null

        val playerSource = repository.getPlayerSource(loginInfo)

        AnalyticsEvents.trackSourceAdded(
            type = "evvanor",
            protocol = null,
            isNewSource = isNewlyAdded
        )

        uiState.value = SuccessState(playerSource)
    } catch (e: Exception) {
        AnalyticsEvents.trackSourceAddResult("evvanor", step, e)
        // A cancellation is still reported to analytics, but it is rethrown so the coroutine ends
        // instead of showing an error.
        if (e is CancellationException) throw e
        uiState.value = ErrorState(
            FeedbackUtils.getLocalizedString(
                R.string.login_error_message_format,
                e.message
            )
        )
    }
}
