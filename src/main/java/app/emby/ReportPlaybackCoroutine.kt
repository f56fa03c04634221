/*
 * Sends one playback report (progress, pause or stop) to the server behind the client that
 * sessionProvider returns. Non-Emby servers go through PlaybackReporter, and Emby gets tick-based
 * calls whose response is then closed. Any exception, including one thrown by sessionProvider, is
 * logged under logTag and not rethrown.
 */
package app.emby

import com.melrelio.app.service.MediaSourceType
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Report playback event to the media server
 */
internal suspend fun reportPlaybackCoroutine(
    sessionProvider: () -> EmbyClient,
    reportType: PlaybackReportType,
    itemId: String,
    positionSeconds: Double,
    logTag: String,
) {
    try {
        val client = sessionProvider()
        if (client.serverType != MediaSourceType.EMBY) {
            when (reportType) {
                PlaybackReportType.TIME_UPDATE ->
                    PlaybackReporter.reportProgress(client, itemId, positionSeconds, PlaybackEvent.TIME_UPDATE)
                PlaybackReportType.PAUSE ->
                    PlaybackReporter.reportProgress(client, itemId, positionSeconds, PlaybackEvent.PAUSE)
                PlaybackReportType.STOP ->
                    PlaybackReporter.removeSession(client, itemId, positionSeconds)
            }
            return
        }

        // Position in ticks (10,000,000 per second)
        val positionTicks = (positionSeconds * 10_000_000).toLong()

        // Every report type sends the tick value: 12.5 s becomes 125,000,000 ticks, and toLong
        // drops any fraction of a tick.
        val response = when (reportType) {
            PlaybackReportType.TIME_UPDATE ->
                client.reportPlaybackProgress(itemId, positionTicks, false, null)
            // The third argument is true only for PAUSE.
            PlaybackReportType.PAUSE ->
                client.reportPlaybackProgress(itemId, positionTicks, true, null)
            // Only the stop report is moved onto the IO dispatcher; the other two run in the
            // caller's context.
            PlaybackReportType.STOP -> withContext(Dispatchers.IO) {
                client.reportPlaybackStopped(itemId, positionTicks, null)
            }
        }
        response.close()
    } catch (e: Exception) {
        HMLog.e(logTag, "Failed to report playback ${reportType.name.lowercase()}", e)
    }
}
