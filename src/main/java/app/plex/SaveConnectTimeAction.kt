package app.plex

import com.melrelio.app.utils.HMLog

/** Refresh the list of server resources, then save the last connect time */
class SaveConnectTimeAction(
    private val service: PlexApiClient,
    private val connectTime: Long,
) {
    suspend fun save() {
        try {
            service.refreshResources()
            service.prefs.edit().putLong("plex-last-connect-time", connectTime).apply()
        } catch (e: Exception) {
            HMLog.e("PlexApiClient", "Failed to refresh resources", e)
        }
    }
}
