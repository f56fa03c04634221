/*
 * Loads a stored server by id on the IO dispatcher and keeps it on the activity. It then copies
 * the server's name and parsed settings into the view model and refreshes the views. If no server
 * is found, nothing else happens.
 */
package solletor

import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Loads the stored server for [nodeRecord] and fills the form values from its
 * settings JSON, then refreshes the views.
 */
class LoadSettingsAction(
    private val implProvider: SolleTorActivity,
    private val nodeRecord: String
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val prefs = implProvider.viewModel()
        // Only the fetch moves to Dispatchers.IO; the field writes and updateViews run back on the
        // calling context.
        implProvider.server = withContext(Dispatchers.IO, FetchServerAction(prefs, nodeRecord))
        val rec = implProvider.server
        if (rec != null) {
            // A null name becomes an empty string.
            prefs.name = rec.name ?: ""
            rec.settings?.let { json ->
                try {
                    val obj = JSONObject(json)
                    prefs.scheme = obj.optString("Scheme", "http")
                    // Host and Port use getString, so a missing key throws JSONException; the
                    // scheme assigned just before stays set, and the later fields keep their old
                    // values.
                    prefs.host = obj.getString("Host")
                    prefs.port = obj.getString("Port")
                    prefs.username = obj.optString("UserName", "")
                    prefs.password = obj.optString("Password", "")
                    prefs.playbackUrlPreference =
                        obj.optString("playbackURLPreference", "originalFile")
                    prefs.disableProxy = obj.optBoolean("disableProxy", false)
                } catch (e: Exception) {
                    HMLog.e("SolleTorViewModel", "Operation failed", e)
                }
            }
            implProvider.updateViews()
        }
    }
}
