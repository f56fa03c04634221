/*
 * Tracks at most one playback session per client cache key and reports its lifecycle to the media
 * server as start, progress and stop. Callers register a session with startSession. The first
 * reportProgress or updateMediaSource call then sends the start report, and a stop goes out when
 * the session is removed or replaced by a different play session. The mutex serializes map access
 * and report sends, and each session's isPrepared, isCompleted and isPaused flags decide which
 * reports still go out. Failed reports are logged and swallowed, while cancellation is rethrown.
 */
package app.emby

import app.data.model.Diagnostics
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object PlaybackReporter {
    /**
     * Held by reportProgress, updateMediaSource and removeSession, and around the map write in
     * startSession, so reports sent under it go out one at a time.
     */
    val stopStartReportMutex = Mutex()
    private val sessions = LinkedHashMap<String, PlaybackSession>()
    /**
     * SupervisorJob keeps one failed background stop report from cancelling the scope for later
     * ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private fun findSession(client: EmbyClient, itemId: String): PlaybackSession? {
        // Sessions are keyed by the client's cache key only, so a different item or an already
        // stopped session counts as no session.
        return sessions[client.buildCacheKey()]?.takeIf { it.itemId == itemId && !it.isCompleted }
    }

    /**
     * Returns true once the start report has succeeded, now or earlier. On failure it returns
     * false and leaves isPrepared unset, so the next progress or source update retries the start.
     */
    private suspend fun reportStart(session: PlaybackSession, positionSec: Double): Boolean {
        if (session.isPrepared) return true
        return try {
            withContext(Dispatchers.IO) {
                PlaybackStartReporter(
                    session.client,
                    session.itemId,
                    session.playbackInfo,
                    session.mediaSource,
                    session.playMethod,
                    positionSec
                ).report()
            }
            session.isPrepared = true
            session.progress = positionSec
            true
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            HMLog.w("EmbyPlaybackSession", "start report failed type=${session.client.serverType.value}", e)
            false
        }
    }

    suspend fun reportStop(session: PlaybackSession, positionSec: Double) {
        // Marking the session completed before any network call makes repeat stops no-ops and
        // hides the session from findSession.
        if (session.isCompleted) return
        session.isCompleted = true
        val sessionClient = session.client
        val playbackInfo = session.playbackInfo
        try {
            // A session whose start was never reported gets no stop report, only the availability
            // call.
            if (!session.isPrepared) {
                sessionClient.isAvailableRemotely(playbackInfo)
                return
            }
            withContext(Dispatchers.IO) {
                PlaybackStoppedReporter(
                    sessionClient,
                    session.itemId,
                    playbackInfo,
                    session.mediaSource,
                    session.playMethod,
                    positionSec
                ).report()
            }
            Diagnostics.recordSuccess()
        } catch (e: Exception) {
            // Still try the fallback call; its result and failure are ignored.
            runCatching { sessionClient.isAvailableRemotely(playbackInfo) }
            if (e is CancellationException) throw e
            HMLog.w("EmbyPlaybackSession", "stop report failed type=${sessionClient.serverType.value}", e)
        }
    }

    suspend fun startSession(
        client: EmbyClient,
        itemId: String,
        playbackInfo: EmbyPlaybackInfo,
        source: EmbyMediaSource,
        playbackBindings: Map<String, EmbyPlaybackBinding>
    ) {
        val session = PlaybackSession(
            sourceKey = client.buildCacheKey(),
            itemId = itemId,
            client = client,
            playbackInfo = playbackInfo,
            mediaSource = source,
            bindings = playbackBindings
        )
        // put returns the session previously held under this cache key, if any.
        val old = stopStartReportMutex.withLock { sessions.put(session.sourceKey, session) }
        // A replaced session of the same play session gets no stop report.
        if (old != null && old.playbackInfo.playSessionId != playbackInfo.playSessionId) {
            // The old session's stop is sent in the background at its last recorded progress, so
            // startSession does not wait for it.
            scope.launch {
                reportStop(old, old.progress)
            }
        }
    }

    suspend fun reportProgress(client: EmbyClient, itemId: String, positionSec: Double, event: PlaybackEvent) {
        stopStartReportMutex.withLock {
            val session = findSession(client, itemId) ?: return
            if (!reportStart(session, positionSec)) return
            // The position is stored before sending, so a later stop uses it even if this send
            // fails.
            session.progress = positionSec
            // A time update after a pause is reported as an unpause.
            val effectiveEvent = when {
                event == PlaybackEvent.TIME_UPDATE && session.isPaused -> PlaybackEvent.UNPAUSE
                else -> event
            }
            // For example, a paused session that receives TIME_UPDATE sends UNPAUSE with paused
            // false and clears isPaused. Any event other than PAUSE clears the flag.
            val pausedNow = effectiveEvent == PlaybackEvent.PAUSE
            val sessionClient = session.client
            session.isPaused = pausedNow
            try {
                withContext(Dispatchers.IO) {
                    PlaybackProgressReporter(
                        effectiveEvent,
                        sessionClient,
                        session.itemId,
                        session.playbackInfo,
                        session.mediaSource,
                        session.playMethod,
                        positionSec,
                        pausedNow
                    ).send()
                }
                Diagnostics.recordSuccess()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                HMLog.w("EmbyPlaybackSession", "progress report failed type=${session.client.serverType.value}", e)
            }
        }
    }

    suspend fun updateMediaSource(client: EmbyClient, itemId: String, positionSec: Double, key: String?) {
        stopStartReportMutex.withLock {
            val session = findSession(client, itemId) ?: return
            // The media source and play method can change only before the start report. A key with
            // no binding leaves them unchanged.
            if (!session.isPrepared && key != null) {
                session.bindings[key]?.let {
                    session.mediaSource = it.mediaSource
                    session.playMethod = it.playMethod
                }
            }
            reportStart(session, positionSec)
        }
    }

    suspend fun removeSession(client: EmbyClient, itemId: String, positionSec: Double) {
        stopStartReportMutex.withLock {
            val session = findSession(client, itemId) ?: return
            // Removing the session under the lock before stopping it keeps concurrent progress
            // calls from finding it.
            sessions.remove(session.sourceKey)
            reportStop(session, positionSec)
        }
    }
}
