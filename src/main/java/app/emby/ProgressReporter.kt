package app.emby

import com.melrelio.app.service.MediaSourceType

/**
 * Class: ProgressReporter
 * Purpose: Report the current playback position of an item
 */
object ProgressReporter {
    suspend fun update(client: EmbyClient, reporter: MediaSourceResolver, seconds: Double) {
        if (client.serverType == MediaSourceType.EMBY) {
            // Only the false flag differs from ContinueWatchingUpdater. Closing the response
            // unread discards its status.
            client.reportPlaybackProgress(reporter.itemId, secondsToTicks(seconds), false, reporter.fallbackPath).close()
        } else {
            PlaybackReporter.reportProgress(client, reporter.itemId, seconds, PlaybackEvent.TIME_UPDATE)
        }
    }

    // 10,000,000 ticks per second; non-positive and non-finite values map to 0
    private fun secondsToTicks(seconds: Double): Long {
        if (seconds <= 0.0 || !seconds.isFinite()) return 0L
        // 2.25 s gives 22,500,000 ticks. Infinity and NaN never reach here.
        return (seconds * 10_000_000L).toLong()
    }
}
