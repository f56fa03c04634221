/*
 * Runs an interactive PIN login and hands the resulting token to the callback held in onSuccess.
 * pollWithTimeout receives the PIN-creation and token-fetch calls, and a QrCodeLoader that writes
 * into the code, URL and message states. On success it shows a completion message. On a timeout or
 * any other failure it records the result and sets a localized text in errorState.
 */
package app.mediasource.ui

import androidx.compose.runtime.MutableState
import app.analytics.AnalyticsEvents
import app.plex.PlexApiClient
import app.res.FeedbackUtils
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

suspend fun authorize(
    repository: PlexApiClient,
    codeState: MutableState<String>,
    urlState: MutableState<String>,
    messageState: MutableState<String>,
    onSuccess: MutableState<(String) -> Unit>,
    errorState: MutableState<String>,
) {
    try {
        AnalyticsEvents.trackSourceAddAttempt("plex")
        val token = PlexNetworkUtils.pollWithTimeout(
            { repository.createPin() },
            { pinId -> repository.fetchAccessToken(pinId) },
            QrCodeLoader(codeState, urlState, messageState),
            120000L,
            2000L,
        )
        // If the coroutine was cancelled while the token arrived, this throws, so no completion
        // message is shown and onSuccess is never called.
        coroutineContext.ensureActive()
        messageState.value = FeedbackUtils.getLocalizedString(R.string.plex_login_completed)
        onSuccess.value(token)
    } catch (e: TimeoutCancellationException) {
        // A timed-out login is reported as a socket timeout
        AnalyticsEvents.trackSourceAddResult("plex", "authorize", SocketTimeoutException())
        errorState.value = FeedbackUtils.getLocalizedString(R.string.plex_login_timeout)
    } catch (e: CancellationException) {
        // TimeoutCancellationException is a CancellationException, so it must be caught first.
        // Other cancellations are rethrown so the generic handler does not report them as login
        // failures.
        throw e
    } catch (e: Exception) {
        AnalyticsEvents.trackSourceAddResult("plex", "authorize", e)
        errorState.value = FeedbackUtils.getLocalizedString(R.string.toast_auth_failed)
    }
}
