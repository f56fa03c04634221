package app.emby

import app.media.ItemRepository
import app.media.ServerType
import com.melrelio.app.ui.player.ServerLookup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex

//播放源解析器
class MediaSourceResolver(
    val itemId: String,
    val localUrl: String,
    private val serverLookup: ServerLookup,
) {
    var source: EmbyClient? = null
    var sourceResolved: Boolean = false
    var sourceLoading: Boolean = false
    var fallbackPath: String? = null
    val mutex = Mutex()

    suspend fun resolveSource(): EmbyClient? {
        if (sourceResolved) return source
        // Marked resolved only after a successful load, so a failed or null load is retried. The
        // caller, OfflinePlaybackReporter, already holds mutex, so loads do not overlap.

        val ec = serverLookup.lookup() ?: return null
        // A downloaded file plays locally, so its playback info is fetched without transcoding.
        val info = ec.getPlaybackInfo(itemId, preferCachedFeiniu = false)

        // Emby only records the play session id; other servers start a reported playback session
        // here.
        if (ec.serverType == ServerType.EMBY) {
            fallbackPath = info.playSessionId
        } else {
            // Prefers the selected media source and falls back to the first one.
            val ms = info.mediaSources.firstOrNull { it.id == info.feiniuSelectedMediaSourceId } ?: info.mediaSources.firstOrNull()
            if (ms == null) {
                // Releases the play session the server may have opened for this reply.
                info.playSessionId?.let { runCatching { ItemRepository.stopPlayback(it) } }
                return null
            }
            val mm = mapOf (
                localUrl to EmbyPlaybackBinding(
                    mediaSource = ms,
                    playMethod = PlaybackMode.DIRECT_PLAY
                )
            )
            PlaybackReporter.startSession(ec, itemId, info, ms, mm)
        }
        source = ec
        sourceResolved = true
        return ec
    }

    // Runs block with the resolved client, as OfflinePlaybackReporter does; force marks the source as loading.
    suspend fun send(force: Boolean, block: suspend (EmbyClient) -> Unit) = OfflinePlaybackReporter(this, force, block).run()

    suspend fun reportStopped(client: EmbyClient, positionSeconds: Double) = PlaybackStopReporter(this, positionSeconds).report(client)

    suspend fun reportCheckpoint(client: EmbyClient, positionSeconds: Double) = ProgressReporter.update(client, this, positionSeconds)

    companion object {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
