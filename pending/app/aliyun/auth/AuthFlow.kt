/*
 * Takes an Aliyun authorization code through token exchange, login setup and database storage,
 * publishing a loading state before each step and a success or error state at the end. Network
 * steps run on the IO dispatcher. State is written to LiveData directly, so the caller must be on
 * the main thread.
 */
package app.aliyun.auth

import app.analytics.getLocalizedString
import com.melrelio.app.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AuthViewModel.runAuthFlow(authorizationCode: String) {
    var stage = "authorize"
    try {
        state.value = LoadingState(getLocalizedString(R.string.status_requesting_token))
        val accessToken = withContext(Dispatchers.IO) {
            authClient.requestAccessToken(authorizationCode)
        }

        state.value = LoadingState(getLocalizedString(R.string.status_setup_source))
        val playerSource = withContext(Dispatchers.IO) {
            authClient.saveLogin(accessToken)
        }

        state.value = LoadingState(getLocalizedString(R.string.status_saving_to_db))
        stage = "save"
        val existing = repository.dao.getBySourceId(playerSource.id)
        // Read before getPlayerSource stores the source, so the flag tells whether it already
        // existed before this sign-in.
        val isNewSource = existing == null
        val pickSourceFavoriteId = repository.getPlayerSource(playerSource)

        app.analytics.AnalyticsEvents.trackSourceAdded("aliyun", null, isNewSource)
        state.value = SuccessState(pickSourceFavoriteId)
    } catch (ex: Exception) {
        app.analytics.AnalyticsEvents.trackSourceAddResult("aliyun", stage, ex)
        // Cancellation is still tracked, then rethrown so the coroutine ends without showing an
        // error state.
        if (ex is CancellationException) throw ex
        state.value = ErrorState(getLocalizedString(R.string.error_auth, ex.message))
    }
}
