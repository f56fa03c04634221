/*
 * Handles the save click on the SMB login form by checking the inputs on the main thread, stopping
 * with a toast at the first bad field. It then launches a coroutine in the view model's scope that
 * builds a connection config, tests it off the main thread, saves the result through the
 * repository and publishes it. Loading, error and analytics state follow each step, and a non-null
 * insetsHelper on the activity marks an edit rather than a new source.
 */
package app.smb.login

import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvents
import app.model.PlayerSource
import app.res.FeedbackUtils
import app.smb.SmbConnectConfig
import app.smb.SmbSessionManager
import com.google.gson.Gson
import com.melrelio.app.R
import com.melrelio.app.ui.mediaserver.smb.SmbLoginActivity
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SmbLoginClickListener2(private val activity: SmbLoginActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val nameText = activity.binding.nameInput.text.toString().trim()
        val hostText = activity.binding.hostInput.text.toString().trim()
        val usernameText = activity.binding.usernameInput.text.toString().trim()
        // The password is kept as typed, without trimming, so surrounding spaces stay part of it.
        val passwordText = activity.binding.passwordInput.text.toString()
        val domainText = activity.binding.domainInput.text.toString().trim()
        val portText = activity.binding.portInput.text.toString().trim()

        if (hostText.isEmpty()) {
            Toast.makeText(
                activity,
                FeedbackUtils.getLocalizedString(R.string.please_enter_host_address),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        if (usernameText.isEmpty()) {
            Toast.makeText(
                activity,
                FeedbackUtils.getLocalizedString(R.string.please_enter_username),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        if (portText.isEmpty()) {
            Toast.makeText(
                activity,
                FeedbackUtils.getLocalizedString(R.string.please_enter_port),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // Non-numeric text such as "44a" throws NumberFormatException and ends the click with a
        // toast; a number that parses, such as 0 or 70000, still has to pass the range check
        // below.
        val port = try {
            portText.toInt()
        } catch (e: NumberFormatException) {
            Toast.makeText(
                activity,
                FeedbackUtils.getLocalizedString(R.string.port_must_be_a_valid_number),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        if (port < 1 || port > 65535) {
            Toast.makeText(
                activity,
                FeedbackUtils.getLocalizedString(R.string.port_must_be_between_1_and_65535),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        val viewModel = activity.viewModel

        // Use provided name or default to "My SMB"
        val finalName = nameText.ifEmpty { "My SMB" }
        // Read before launching; null means a new source, which also sets isNew for analytics.
        val existingSource = activity.insetsHelper

        viewModel.viewModelScope.launch {
            // Becomes "save" once the connection test passes, so the failure report below tells
            // which stage threw.
            var currentOperationType = "connect"
            val analyticsEvents = AnalyticsEvents
            val isNew = existingSource == null
            analyticsEvents.trackSourceAddAttempt("smb")
            // viewModelScope runs on the main dispatcher, so LiveData values are set directly;
            // clearing the error removes a message left from an earlier attempt.
            viewModel.loadingLiveData.value = true
            viewModel.errorLiveData.value = null

            try {
                val properties1 = when {
                    hostText.trim().isEmpty() -> throw IllegalArgumentException("Server address is required")
                    usernameText.trim().isEmpty() -> throw IllegalArgumentException("Username is required")
                    else -> {
                        val properties = SmbConnectConfig(
                            host = hostText.trim(),
                            port = portText.trim().toIntOrNull() ?: 445,
                            username = usernameText.trim().ifEmpty { null },
                            password = passwordText.ifEmpty { null },
                            domain = domainText.trim().ifEmpty { null }
                        )

                        val playerSource = PlayerSource(
                            type = "smb",
                            connectConfig = Gson().toJson(properties)
                        )

                        val sessionManager = SmbSessionManager(playerSource)

                        // Test connection before saving
                        val connectionSuccess = withContext(Dispatchers.IO) {
                            sessionManager.connect()
                        }

                        if (!connectionSuccess) {
                            throw RuntimeException("SMB connection test failed")
                        }

                        sessionManager
                    }
                }

                currentOperationType = "save"
                // The source to save comes from the tested session manager, given the existing
                // source (null for a new one) and the trimmed name.
                val sourceToSave = properties1.buildPlayerSource(
                    existingSource,
                    name = finalName.trim()
                )

                val savedSource = if (existingSource == null) {
                    // Create new source
                    viewModel.repository.savePlayerSource(sourceToSave)
                    sourceToSave
                } else {
                    // Update existing source
                    viewModel.repository.savePlayerSource(sourceToSave)
                    sourceToSave
                }
                analyticsEvents.trackSourceAdded("smb", "smb", isNew)
                viewModel.sourceLiveData.value = savedSource
            } catch (e: Exception) {
                analyticsEvents.trackSourceAddResult("smb", currentOperationType, e)
                // Cancellation is reported to analytics, then rethrown so the coroutine ends as
                // cancelled instead of posting an error message.
                if (e is CancellationException) throw e

                // IllegalArgumentException and other RuntimeExceptions, including the failed
                // connection test, show their own message; the three network exceptions are not
                // RuntimeExceptions and get fixed texts, and anything else is prefixed with
                // "Connection failed: ".
                val errorMessage = when (e) {
                    is IllegalArgumentException -> e.message
                    is ConnectException -> "Unable to connect to server. Please check the host address and port."
                    is UnknownHostException -> "Unable to resolve host. Please check the server address."
                    is SocketTimeoutException -> "Connection timeout. Please check your network connection."
                    is RuntimeException -> e.message
                    else -> "Connection failed: ${e.message}"
                }

                viewModel.errorLiveData.value = errorMessage
            } finally {
                // Runs on success, failure and cancellation alike, so the loading indicator is
                // cleared every time.
                viewModel.loadingLiveData.value = false
            }
        }
    }
}
