/*
 * Validates the WebDAV login form held by WebdavLoginViewModel, tests a connection with the
 * entered settings and saves the source. Progress and results are reported through the view
 * model's loading, error and config LiveData. invoke must run in a coroutine. Loading is set true
 * at the start and cleared in finally whatever the outcome, while stage records whether a failure
 * came while connecting or while saving.
 */
package app.webdav

import app.analytics.AnalyticsEvents
import app.logging.WebdavConnectConfig
import app.logging.WebdavClient
import app.model.PlayerSource
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException

internal class ConnectAndSaveLambda(
    private val viewModel: WebdavLoginViewModel,
    private val existingConfig: PlayerSource?
) {
    suspend operator fun invoke() {
        // Stays "connect" through input validation and the connection test, so input errors are
        // reported under that stage too; only failures from saving report "save".
        var stage = "connect"
        AnalyticsEvents.trackSourceAddAttempt("webdav")
        viewModel._loadingState.value = true
        // Clears the message from an earlier attempt so a stale error is not shown during this
        // one.
        viewModel._errorState.value = null
        
        try {
            // Validate input
            if (viewModel.host.trim().isEmpty()) throw Exception("Server address is required")
            if (viewModel.username.trim().isEmpty()) throw Exception("Username is required")

            // Take an explicit scheme typed into the host field and strip it from the host
            val effectiveScheme = if (viewModel.host.lowercase().startsWith("https://")) {
                viewModel.host = viewModel.host.substring("https://".length)
                "https"
            } else if (viewModel.host.lowercase().startsWith("http://")) {
                viewModel.host = viewModel.host.substring("http://".length)
                "http"
            } else {
                viewModel.scheme
            }

            // Surrounding spaces are allowed, so " 8080 " gives 8080; "abc" becomes the message
            // "Port must be a number", and 0 or 70000 fails the range check below.
            val portInt = try {
                viewModel.port.trim().toInt()
            } catch (e: NumberFormatException) {
                throw Exception("Port must be a number")
            }
            if (portInt !in 1..65535) throw Exception("Port must be between 1 and 65535")

            val effectiveConfig = WebdavConnectConfig(
                scheme = effectiveScheme,
                host = viewModel.host.trim(),
                port = viewModel.port.trim(),
                userName = viewModel.username.trim(),
                password = viewModel.password,
                basePath = viewModel.basePath.trim()
            )

            // Try to connect
            val client = WebdavClient(effectiveConfig)
            // A false result is turned into an exception so it takes the same catch path as any
            // thrown error.
            if (!client.testConnection()) throw IllegalStateException("WebDAV connection test failed")
            HMLog.i("WebdavLogin", "Directory probe succeeded; saving configuration update=${existingConfig != null}")

            // Save config
            stage = "save"
            // existingConfig is passed on as is; a non-null value is logged above as an update,
            // and the analytics call below counts the source as new only when it is null.
            val savedConfig = client.saveSource(existingConfig, viewModel.displayName.trim())
            HMLog.i("WebdavLogin", "Configuration saved")

            AnalyticsEvents.trackSourceAdded("webdav", null, existingConfig == null)
            viewModel._configState.value = savedConfig
        } catch (e: Exception) {
            // Analytics records every failure, cancellations included; a CancellationException is
            // then rethrown so cancellation propagates without setting an error message, while
            // finally still clears loading.
            AnalyticsEvents.trackSourceAddResult("webdav", stage, e)
            if (e is CancellationException) throw e
            HMLog.w("WebdavLogin", "Failed stage=$stage error=${e.javaClass.simpleName}")
            // A null exception message falls back to a generic text, so the UI always receives a
            // non-null error here.
            viewModel._errorState.value = e.message ?: "Unknown error occurred"
        } finally {
            viewModel._loadingState.value = false
        }
    }
}
