/*
 * Runs the 115 sign-in by trading the authorization code for a token response, logging in through
 * the view model's API client, and storing the returned source. It sets loginState to Loading
 * messages in that order, then SuccessState or ErrorState.
 */
package app.login

import app.analytics.AnalyticsEvents
import app.analytics.getLocalizedString
import app.yun115.Yun115PanApiClient
import com.melrelio.app.AppGlobal
import java.util.concurrent.CancellationException

suspend fun loginCoroutine(vm: ActorViewModel, authCode: String, redirectUri: String) {
  val repository = vm.repository
  val loginState = vm.loginState
  var step = "authorize"
  try {
    loginState.setValue(Loading(getLocalizedString(2131887676)))
    val accessTokenResponse: String =
      Yun115PanApiClient.fetchAccessToken(AppGlobal.getInstance(), authCode, redirectUri)
    loginState.setValue(Loading(getLocalizedString(2131887760)))
    val source = vm.apiClient.login(accessTokenResponse)
    loginState.setValue(Loading(getLocalizedString(2131887759)))
    // From here on, any failure is reported to analytics as the save step rather than authorize.
    step = "save"
    // A source not stored yet counts as a new login
    val isNew = repository.dao.findById(source.id) == null
    // isNew has to be read before this save, because afterwards the source would always be found.
    val saved = repository.saveSource(source)
    AnalyticsEvents.trackSourceAdded("115", null, isNew)
    loginState.setValue(SuccessState(saved))
  } catch (e: Exception) {
    AnalyticsEvents.trackSourceAddResult("115", step, e)
    // Cancellation is tracked but rethrown so the coroutine still stops; other exceptions become
    // an ErrorState.
    if (e is CancellationException) {
      throw e
    }
    val res = getLocalizedString(2131887588, e.message)
    loginState.setValue(ErrorState(res))
  }
}
