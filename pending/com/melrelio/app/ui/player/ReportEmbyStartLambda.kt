/*
 * A suspend action that, for non-Emby servers, updates the media source through PlaybackReporter
 * and returns early. For Emby it fetches an id through tracker.backend and stores it on the
 * tracker. Failures other than cancellation are logged and swallowed.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.utils.HMLog
import app.emby.EmbyClient
import emby.PlaybackReporter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import app.media.ServerType

class ReportEmbyStartLambda(
    private val client: EmbyClient,
    private val tracker: PlaybackProgressTracker,
    private val itemId: String?,
    private val positionSeconds: Double,
    private val playSessionId: String?,
    private val generation: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            if (client.serverType != ServerType.EMBY) {
                PlaybackReporter.instance.updateMediaSource(
                    client,
                    itemId,
                    positionSeconds,
                    playSessionId,
                )
                return
            }
            val embyId = tracker.backend.fetchSubtitleText(client, itemId)
            // If the tracker's generation has moved on since this action was built, the fetched id
            // is dropped.
            if (generation == tracker.generation) {
                tracker.itemId = embyId
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            HMLog.e("PlaybackSessionReporter", "Failed to report Emby playback start", error)
        }
    }
}
