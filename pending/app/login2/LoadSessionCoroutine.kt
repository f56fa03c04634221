/*
 * Loads a saved session off the main thread, stores it on the activity, copies its name and JSON
 * connection settings into the view model, and then refills the form. A null session returns
 * before anything else changes.
 */
package app.login2

import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class LoadSessionCoroutine(private val activity: SolleTorActivity, private val sessionId: String) {

    suspend fun run() {
        val viewModel = activity.viewModel
        // The result is assigned before the null check, so a missing session also leaves
        // activity.helper null.
        activity.helper = withContext(Dispatchers.IO) { FetchCoroutine(viewModel, sessionId).run() }
        val helper = activity.helper ?: return

        viewModel.serverName = helper.name ?: ""
        helper.connectConfig?.let { configJson ->
            try {
                val json = JSONObject(configJson)
                viewModel.scheme = json.optString("Scheme", "http")
                // getString throws on a missing Host or Port, and the catch then skips the later
                // fields, but populateForm still runs.
                viewModel.host = json.getString("Host")
                viewModel.port = json.getString("Port")
                viewModel.userName = json.optString("UserName", "")
                viewModel.password = json.optString("Password", "")
                viewModel.playbackPreference = json.optString("playbackURLPreference", "originalFile")
                viewModel.disableProxy = json.optBoolean("disableProxy", false)
            } catch (e: Exception) {
                HMLog.e("SolleTorViewModel", "Operation failed", e)
            }
        }
        activity.populateForm()
    }
}
