package app.emby

import com.melrelio.app.service.MediaSourceType

/**
 * Class: ContinueWatchingUpdater
 * Purpose: Report the paused playback position of an item
 */
object ContinueWatchingUpdater {
    suspend fun update(client: EmbyClient, reporter: MediaSourceResolver, seconds: Double) {
        if (client.serverType == MediaSourceType.EMBY) {
            // The third argument is true here and false in ProgressReporter. The response is
            // closed unread, so the server status is ignored.
            client.reportPlaybackProgress(reporter.itemId, secondsToTicks(seconds), true, reporter.fallbackPath).close()
        } else {
            PlaybackReporter.reportProgress(client, reporter.itemId, seconds, PlaybackEvent.PAUSE)
        }
    }

    // 10,000,000 ticks per second; non-positive and non-finite values map to 0
    private fun secondsToTicks(seconds: Double): Long {
        // NaN compares false against 0.0, so isFinite is what rejects it.
        if (seconds <= 0.0 || !seconds.isFinite()) return 0L
        // 1.5 s gives 15,000,000 ticks, and toLong truncates any fraction.
        return (seconds * 10_000_000L).toLong()
    }
}
