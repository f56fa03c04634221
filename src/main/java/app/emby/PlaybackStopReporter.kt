/*
 * Reports that playback has stopped. Non-Emby servers go through PlaybackReporter.removeSession.
 * For Emby servers, this class computes ticks and runs PlaybackStopSender on the IO dispatcher.
 */
package app.emby

import app.media.ServerType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Response

class PlaybackStopReporter(
    private val resolver: MediaSourceResolver,
    private val positionSeconds: Double,
) {
    suspend fun report(client: EmbyClient) {
        if (client.serverType != ServerType.EMBY) {
            PlaybackReporter.removeSession(client, resolver.itemId, positionSeconds)
            return
        }
        // NaN, infinite or non-positive positions become 0 ticks; 12.5 seconds gives 125,000,000.
        val itemId = resolver.itemId
        // seconds to 100-nanosecond ticks
        val ticks = if (positionSeconds.isFinite() && positionSeconds > 0) (positionSeconds * 10_000_000).toLong() else 0L
        val cached = resolver.fallbackPath
        // The object returned by send() is closed once withContext returns.
        withContext(Dispatchers.IO) {
            PlaybackStopSender(client, ticks, cached, itemId).send()
        }.close()
    }
}
