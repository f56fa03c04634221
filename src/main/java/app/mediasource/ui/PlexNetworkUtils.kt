package app.mediasource.ui

import android.content.Context
import android.os.Process
import io.sentry.util.Objects
import java.net.URLEncoder
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeout
import app.plex.PlexPin

/** Network helpers that wrap the Plex authentication flow. */
object PlexNetworkUtils {
  /**
   * Executes the Plex PIN flow with a shared timeout.
   *
   * The function creates a PIN, hands it to [onStart], and polls every [intervalMs]
   * until an auth token arrives or the timeout expires.
   */
  suspend fun pollWithTimeout(
      start: suspend () -> PlexPin,
      poll: suspend (Long) -> PlexPin?,
      onStart: suspend (PlexPin) -> Unit,
      timeoutMs: Long,
      intervalMs: Long,
  ): String {
    // Both must be positive; a zero interval would poll without pausing.
    require(timeoutMs > 0 && intervalMs > 0) { "Failed requirement." }

    val pin = start()
    coroutineContext.ensureActive()
    // Rejects a blank PIN before it is handed on.
    buildPinLinkUrl(pin.code)
    onStart(pin)
    // A PIN that expires sooner shortens the timeout.
    val timeout = if (pin.expiresIn > 0) minOf(timeoutMs, pin.expiresIn * 1000L) else timeoutMs

    // Example: timeoutMs 300000 and expiresIn 120 give 120000 ms. start and onStart run before
    // this window begins, so they are not counted against it.
    return withTimeout(timeout) {
      // The first poll runs at once; later polls wait intervalMs each.
      var token = poll(pin.id)?.authToken
      coroutineContext.ensureActive()
      // A blank token counts as not yet authorized, so polling continues.
      while (token == null || token.isBlank()) {
        delay(intervalMs)
        token = poll(pin.id)?.authToken
        coroutineContext.ensureActive()
      }
      token
    }
  }

  fun buildPinLinkUrl(code: String): String {
    require(code.isNotBlank()) { "Plex returned an empty PIN" }
    return "https://plex.tv/link/?pin=" + URLEncoder.encode(code.trim(), "UTF-8")
  }

  fun hasPermission(context: Context?): Boolean {
    // A null context throws instead of returning false.
    val app: Context = Objects.requireNonNull(context, "The application context is required.")
    // 0 is PackageManager.PERMISSION_GRANTED.
    return app.checkPermission(
        "android.permission.ACCESS_NETWORK_STATE",
        Process.myPid(),
        Process.myUid(),
    ) == 0
  }
}
