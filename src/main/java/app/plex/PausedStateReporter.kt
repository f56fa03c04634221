/*
 * Reports an episode's paused position to the server as a timeline update, using the owning
 * wrapper's resource and media keys; any failure is logged rather than rethrown.
 */
package app.plex

import com.melrelio.app.AppGlobal
import com.melrelio.app.utils.HMLog

internal class PausedStateReporter(
    private val owner: PlexEpisodeWrapper,
    private val positionSeconds: Double,
    private val durationSeconds: Double
) {
    suspend fun onPaused() {
        try {
            val api = PlexApiClient.getInstance(AppGlobal.instance)
            val resource = owner.resource
            val media = owner.episodeMedia
            // Position and duration are scaled by 1000 and truncated, so 12.3456 seconds is sent
            // as 12345 milliseconds.
            api.reportTimeline(
                resource = resource,
                key = media.key,
                containerKey = media.ratingKey,
                state = "paused",
                time = (positionSeconds * 1000).toLong(),
                duration = (durationSeconds * 1000).toLong()
            )
        } catch (e: Exception) {
            HMLog.e("PlexEpisodeWrapper", "Failed to report paused state", e)
        }
    }
}
