/*
 * Runs the Baidu sign-in the same way: it swaps the code for a token response, saves the login as
 * a source and stores it, with loading states emitted between steps.
 */
package app.baidu.auth

import app.analytics.getLocalizedString
import com.melrelio.app.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AuthViewModel.runAuthFlow(authorizationCode: String) {
    // Stays "authorize" through the token and login calls, so analytics files those failures under
    // authorization; it becomes "save" once the database work starts.
    var stage = "authorize"
    try {
        state.value = LoadingState(getLocalizedString(R.string.status_requesting_token))
        val response = withContext(Dispatchers.IO) {
            authClient.tokenByCode(authorizationCode)
        }

        state.value = LoadingState(getLocalizedString(R.string.status_setup_source))
        val entity = withContext(Dispatchers.IO) {
            authClient.saveLogin(response)
        }

        state.value = LoadingState(getLocalizedString(R.string.status_saving_to_db))
        stage = "save"
        val existing = repository.dao.getBySourceId(entity.id)
        val isNewSource = existing == null
        val pickSourceFavoriteId = repository.getPlayerSource(entity)

        app.analytics.AnalyticsEvents.trackSourceAdded("baidu", null, isNewSource)
        state.value = SuccessState(pickSourceFavoriteId) // Pass success to UI
    } catch (e: Exception) {
        app.analytics.AnalyticsEvents.trackSourceAddResult("baidu", stage, e)
        // Rethrown after tracking so a cancelled coroutine stops instead of reaching the error
        // state.
        if (e is CancellationException) throw e
        state.value = ErrorState(getLocalizedString(R.string.error_baidu_auth, e.message))
    }
}
