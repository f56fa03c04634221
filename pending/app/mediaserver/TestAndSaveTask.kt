/*
 * Checks the WebDAV login form, probes the server and saves the source, reporting progress through
 * the view model's loading, error and savedSource values. run sets loading to true and clears
 * error first, and the finally block always resets loading. The stage variable moves from connect
 * to save only after the connection test passes, so analytics and logs show which step failed. Any
 * exception becomes the error text, except a CancellationException, which is tracked and then
 * rethrown.
 */
package app.mediaserver

import app.analytics.AnalyticsEvents
import app.model.PlayerSource
import app.webdav.WebDavClient
import app.webdav.WebdavConfig
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException

class TestAndSaveTask(
    private val viewModel: WebdavLoginState,
    private val source: PlayerSource?,
) {
    suspend fun run() {
        val isLoading = viewModel.loading
        val error = viewModel.error
        var stage = "connect"
        AnalyticsEvents.trackSourceAddAttempt("webdav")
        isLoading.setValue(true)
        error.setValue(null)
        try {
            if (viewModel.host.trim().isEmpty()) {
                throw Exception("Server address is required")
            }
            if (viewModel.username.trim().isEmpty()) {
                throw Exception("Username is required")
            }

            var addressHost = viewModel.host
            var effectiveScheme = viewModel.scheme
            val lowerAddress = addressHost.lowercase()
            if (lowerAddress.startsWith("https://")) {
                effectiveScheme = "https"
                addressHost = addressHost.substring("https://".length)
            } else if (lowerAddress.startsWith("http://")) {
                effectiveScheme = "http"
                addressHost = addressHost.substring("http://".length)
            }
            viewModel.host = addressHost

            // The port is checked as an integer but passed on as the trimmed string, so " 8080 "
            // passes, while 0 or 70000 fails the range test.
            val port = try {
                viewModel.port.trim().toInt()
            } catch (_: NumberFormatException) {
                throw Exception("Port must be a number")
            }
            if (port !in 1..65535) {
                throw Exception("Port must be between 1 and 65535")
            }

            val effectiveConfig = WebdavConfig(
                scheme = effectiveScheme,
                host = viewModel.host.trim(),
                port = viewModel.port.trim(),
                username = viewModel.username.trim(),
                password = viewModel.password,
                basePath = viewModel.basePath.trim(),
            )
            val client = WebDavClient(effectiveConfig)

            if (!client.testConnection()) {
                throw IllegalStateException("WebDAV connection test failed")
            }
            HMLog.i("WebdavLogin", "Directory probe succeeded; saving configuration update=${source != null}")

            stage = "save"
            val name = viewModel.name.trim()
            // source is null when adding rather than updating, which the log line above and the
            // analytics call below also record.
            val result = client.saveSource(source, name)
            HMLog.i("WebdavLogin", "Configuration saved")
            AnalyticsEvents.trackSourceAdded("webdav", null, source == null)
            viewModel.savedSource.setValue(result)
        } catch (e: Exception) {
            AnalyticsEvents.trackSourceAddResult("webdav", stage, e)
            if (e is CancellationException) throw e
            HMLog.w("WebdavLogin", "Failed stage=$stage error=${e.javaClass.simpleName}")
            error.setValue(e.message ?: "Unknown error occurred")
        } finally {
            isLoading.setValue(false)
        }
    }
}
