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
    private val mutex = Mutex()
    private val sessions = LinkedHashMap<String, PlaybackSession>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private fun findSession(client: EmbyClient, deviceId: String): PlaybackSession? {
        // Sessions are keyed by the client's cache key only, so a different deviceId or an already
        // stopped session counts as no session.
        return sessions[client.buildCacheKey()]?.takeIf { it.deviceId == deviceId && !it.stopped }
    }

    private suspend fun reportStart(session: PlaybackSession, positionSec: Double): Boolean {
        // Start is reported at most once. A failed start leaves started false, so the next
        // progress or track call retries it.
        if (session.started) return true
        return try {
            withContext(Dispatchers.IO) {
                MediaReporting.start(
                    session.client,
                    session.settings,
                    session.mediaSource,
                    session.options,
                    session.deviceId,
                    positionSec
                )
            }
            session.started = true
            session.positionSec = positionSec
            true
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            HMLog.w("EmbyPlaybackSession", "start report failed type=${session.client.serverType.wire}", e)
            false
        }
    }

    private suspend fun reportStop(session: PlaybackSession, positionSec: Double) {
        if (session.stopped) return
        // Marked stopped before any network call, so a repeated stop sends nothing and findSession
        // stops returning this session.
        session.stopped = true
        val sessionClient = session.client
        val playerSettings = session.settings
        try {
            // A session that never reported start sends no stop report, only the availability
            // call.
            if (!session.started) {
                sessionClient.isAvailableRemotely(playerSettings)
                return
            }
            withContext(Dispatchers.IO) {
                MediaReporting.stop(
                    sessionClient,
                    playerSettings,
                    session.mediaSource,
                    session.options,
                    session.deviceId,
                    positionSec
                )
            }
            Diagnostics.recordSuccess()
        } catch (e: Exception) {
            // Still try the fallback call; its result and failure are ignored.
            runCatching { sessionClient.isAvailableRemotely(playerSettings) }
            if (e is CancellationException) throw e
            HMLog.w("EmbyPlaybackSession", "stop report failed type=${sessionClient.serverType.wire}", e)
        }
    }

    suspend fun registerSession(
        client: EmbyClient,
        deviceId: String,
        settings: EmbyPlaybackInfo,
        mediaSource: EmbyMediaSource,
        tracks: Map<String, TrackInfo>
    ) {
        val session = PlaybackSession(
            key = client.buildCacheKey(),
            deviceId = deviceId,
            client = client,
            settings = settings,
            mediaSource = mediaSource,
            tracks = tracks
        )
        // Only the map update holds the lock. The old session's stop runs later on the scope,
        // outside the lock.
        val old = mutex.withLock { sessions.put(session.key, session) }
        // A replaced session with the same settings key gets no stop report.
        if (old != null && old.settings.settingsKey() != settings.settingsKey()) {
            scope.launch {
                reportStop(old, 0.0)
            }
        }
    }

    suspend fun reportProgress(client: EmbyClient, deviceId: String, positionSec: Double, event: PlaybackEvent) {
        mutex.withLock {
            val session = findSession(client, deviceId) ?: return
            // Progress is sent only after start has succeeded, so an update is dropped while start
            // keeps failing.
            if (!reportStart(session, positionSec)) return
            session.positionSec = positionSec
            // A time update after a pause is reported as an unpause.
            val effectiveEvent = when {
                event == PlaybackEvent.TIME_UPDATE && session.paused -> PlaybackEvent.UNPAUSE
                else -> event
            }
            // Any event other than PAUSE, including UNPAUSE, clears the paused flag.
            val pausedNow = effectiveEvent == PlaybackEvent.PAUSE
            val sessionClient = session.client
            session.paused = pausedNow
            try {
                withContext(Dispatchers.IO) {
                    MediaReporting.progress(
                        effectiveEvent,
                        sessionClient,
                        session.settings,
                        session.mediaSource,
                        session.options,
                        session.deviceId,
                        positionSec,
                        pausedNow
                    )
                }
                Diagnostics.recordSuccess()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                HMLog.w("EmbyPlaybackSession", "progress report failed type=${session.client.serverType.wire}", e)
            }
        }
    }

    suspend fun updateTrack(client: EmbyClient, deviceId: String, positionSec: Double, key: String?) {
        mutex.withLock {
            val session = findSession(client, deviceId) ?: return
            // Source and options are swapped only before start, since the start report is the one
            // that carries them.
            if (!session.started && key != null) {
                session.tracks[key]?.let {
                    session.mediaSource = it.mediaSource
                    session.options = it.options
                }
            }
            reportStart(session, positionSec)
        }
    }

    suspend fun removeSession(client: EmbyClient, deviceId: String, positionSec: Double) {
        mutex.withLock {
            val session = findSession(client, deviceId) ?: return
            // Removed from the map before stop is reported, while still under the lock.
            sessions.remove(session.key)
            reportStop(session, positionSec)
        }
    }
}
