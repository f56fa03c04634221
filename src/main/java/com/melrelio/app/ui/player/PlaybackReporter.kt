/*
 * Sends playback start and progress reports to media servers, Trakt, cloud progress storage and an
 * offline reporter. Network calls run on its own IO scope, and the SupervisorJob keeps one failed
 * launch from cancelling the others. onPlaybackStarted marks the session as started, and
 * reportProgress then either flushes Emby and a Trakt pause or saves regular progress through the
 * cloud callback or the media item. sessionId, isStarted, isFinished and lastMediaId are
 * per-session state that reset clears. A start report stores the play session id only if no reset
 * ran after it was launched.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.data.model.BaseCloudFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.catalog.ExternalIdMatcher
import app.data.model.MediaItem
import app.data.model.Episode
import app.media.ServerType
import app.emby.EmbyClient
import app.emby.EmbyEpisodeWrapper
import app.emby.MediaSourceResolver
import app.data.model.EmbyMediaWrapper
import com.melrelio.app.AppGlobal
import com.melrelio.app.service.BaseMedia
import com.melrelio.app.service.trakt.TraktSyncService
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class PlaybackReporter(
    /** 上报后端。 */
    internal val backend: app.emby.PlaybackReporter = app.emby.PlaybackReporter,
    internal val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) {
    /** 每次 [reset] 自增的会话序号。 */
    var sessionId = 0L
    /**
     * Set by onPlaybackStarted; a forced flush sends Emby progress only while this is true.
     */
    internal var isStarted = false
    /**
     * True once onPlaybackStarted has launched the external ID match, so later starts skip it
     * until reset.
     */
    private var isFinished = false

    /** 随 Emby 上报传递的媒体 ID，[reset] 时清空。 */
    var lastMediaId: String? = null

    companion object {
        /**
         * 解析上报用的 (item, mediaId)；无法解析时返回 null。
         */
        @Suppress("ReturnCount")
        internal fun resolvePlaybackPair(
            media: MediaItem?,
            meta: Episode?,
        ): Pair<EmbyClient, String>? {
            // The detail pages and server lists hand on app.emby's wrapper of the item.
            (media as? app.emby.EmbyMediaWrapper)?.let { item ->
                if (!item.isActive) return item.createEmbyClient() to item.embyItem.id
                // An active wrapper reports against the episode, so meta must be an
                // EmbyEpisodeWrapper or no pair results; an inactive one reports its own item id.
                val episode = meta as? EmbyEpisodeWrapper ?: return null
                return item.createEmbyClient() to episode.embyEpisode.id
            }
            // Apart from the app.emby wrapper, only the app.data.model EmbyMediaWrapper resolves;
            // any other media gives null.
            val server = media as? EmbyMediaWrapper ?: return null
            if (!server.isSeriesOrEpisode) {
                return server.createEmbyClient() to server.embyItem.id
            }
            // A series resolves only through an Emby episode.
            val episode = meta as? EmbyEpisodeWrapper ?: return null
            return server.createEmbyClient() to episode.embyEpisode.id
        }

        /**
         * NaN, infinities, zero and negatives all become 0.0; e.g. -3.0 gives 0.0 while 12.5 is
         * kept.
         */
        internal fun sanitizeSeconds(seconds: Double): Double =
            if (seconds.isFinite() && seconds > 0.0) seconds else 0.0

        /** The play session an Emby stream belongs to: the PlaySessionId its URL carries (null for a URL without one). */
        internal fun playSessionIdOf(streamUrl: String?): String? =
            streamUrl?.toHttpUrlOrNull()?.queryParameter("PlaySessionId")?.takeIf { it.isNotEmpty() }
    }

    /**
     * 上报播放进度；forceFlush 时只提交 Emby 与跳转上报。
     */
    @Suppress("NestedBlockDepth", "CognitiveComplexMethod")
    fun reportProgress(
        context: PlaybackSessionContext,
        positionSeconds: Double,
        durationSeconds: Double,
        forceFlush: Boolean,
        saveCloudProgress: (cloudFile: BaseCloudFile, posSeconds: Double, durationSeconds: Double) -> Unit,
    ) {
        // Sanitizing first lets the zero checks below also reject NaN and negative input.
        val pos = sanitizeSeconds(positionSeconds)
        val duration = sanitizeSeconds(durationSeconds)
        val activeMeta = context.episode
        val activeMedia = context.media
        // Emby progress needs isStarted, so a flush before the start report sends nothing to the
        // server, while the Trakt pause is sent whenever media is present.
        if (forceFlush) {
            if (activeMedia != null && isStarted) {
                val pair = resolvePlaybackPair(activeMedia, activeMeta)
                if (pair != null && pair.first.serverType == ServerType.EMBY) {
                    val (client, mediaId) = pair
                    // The session id is copied before launch, so a reset after this call does not
                    // change what the coroutine sends.
                    val previousMediaId = lastMediaId
                    scope.launch {
                        embyProgressReport(client, mediaId, pos, previousMediaId)
                    }
                }
            }
            if (activeMedia != null) {
                scope.launch {
                    traktSeek(activeMedia, context, pos, duration)
                }
            }
            return
        }
        // Regular progress is dropped until both values are positive; e.g. a position at 0 s, or a
        // duration not yet known, saves nothing.
        if (pos <= 0.0 || duration <= 0.0) return

        // A cloud file takes precedence, because the let yields Unit, so the ?: branch with server
        // and Trakt reporting runs only when cloudFile is null.
        context.cloudFile?.let { cloud ->
            saveCloudProgress(cloud, pos, duration)
        } ?: activeMedia?.let { media ->
            val pair = resolvePlaybackPair(media, activeMeta)
            // Emby servers get progress directly; otherwise a series episode or a movie reports
            // through its own reportProgress, and other media report nothing here.
            if (pair != null && pair.first.serverType == ServerType.EMBY) {
                val (client, mediaId) = pair
                val previousMediaId = lastMediaId
                scope.launch {
                    embyProgressDelta(client, mediaId, pos, previousMediaId)
                }
            } else if (media.isTvSeries && activeMeta != null) {
                activeMeta.reportProgress(pos, duration)
            } else if (media.isMovie) {
                media.reportProgress(pos, duration)
            }
            // Trakt receives the position as a pause whichever server branch ran above.
            scope.launch {
                traktProgress(context, pos, duration)
            }
        }
        // The offline checkpoint runs for every non-forced report with positive values;
        // UNDISPATCHED runs it on the calling thread until its first suspension.
        context.offlineReporter?.let { reporter ->
            MediaSourceResolver.scope.launch(start = CoroutineStart.UNDISPATCHED) {
                reporter.send(false) { reporter.reportCheckpoint(it, pos) }
            }
        }
    }

    /** 起播上报：离线、外部 ID 匹配、Emby 与 Trakt。 */
    fun onPlaybackStarted(
        context: PlaybackSessionContext,
        positionSeconds: Double,
        durationSeconds: Double,
        initialMediaId: String?,
        reportTraktStart: Boolean,
    ) {
        // Captured now so that embyStart can tell whether reset ran before it stores the play
        // session id.
        val sid = sessionId
        isStarted = true
        val activeMeta = context.episode
        val activeMedia = context.media
        val pos = sanitizeSeconds(positionSeconds)
        val duration = sanitizeSeconds(durationSeconds)
        // The offline checkpoint goes out before any server report, starting undispatched on the
        // calling thread.
        context.offlineReporter?.let { reporter ->
            MediaSourceResolver.scope.launch(start = CoroutineStart.UNDISPATCHED) {
                reporter.send(false) { reporter.reportCheckpoint(it, pos) }
            }
        }
        val needMatch = !isFinished
        if (needMatch) {
            isFinished = true
            ExternalIdMatcher.scope.launch {
                (activeMedia as? app.media.PlaybackRecord)?.let { catalog.PlaybackReportAction(it, activeMeta as? app.media.LocationRecord).run() }
            }
        }
        // The pair may hold a non-Emby client, in which case embyStart goes through the backend
        // instead.
        activeMedia?.let { media ->
            resolvePlaybackPair(media, activeMeta)?.let { (client, newMediaId) ->
                scope.launch {
                    embyStart(client, newMediaId, pos, initialMediaId, sid)
                }
            }
            // The Trakt start depends only on the flag and media, not on whether a server pair
            // resolved.
            if (reportTraktStart) {
                scope.launch {
                    traktStart(media, context, pos, duration)
                }
            }
        }
    }

    /** Emby progress while playing, with the play session id of the start. */
    private suspend fun embyProgressReport(client: EmbyClient, itemId: String, positionSeconds: Double, playSessionId: String?) =
        com.melrelio.app.ui.player.reportEmbyProgress(this, client, itemId, positionSeconds, playSessionId)

    private suspend fun embyProgressDelta(client: EmbyClient, itemId: String, positionSeconds: Double, playSessionId: String?) =
        embyProgressReport(client, itemId, positionSeconds, playSessionId)

    suspend fun reportEmbyProgress(client: EmbyClient, itemId: String, positionSeconds: Double, playSessionId: String?) =
        embyProgressReport(client, itemId, positionSeconds, playSessionId)

    /**
     * Start report. Emby gets it directly with the play session id, which is kept for later
     * reports only while no reset has run since the start; other servers report through their
     * reporting session.
     */
    private suspend fun embyStart(client: EmbyClient, itemId: String, positionSeconds: Double, streamUrl: String?, sid: Long) {
        if (client.serverType == ServerType.EMBY) {
            // Example: a start launched with sid 3 after reset has raised sessionId to 4 leaves
            // lastMediaId null, so an old session id is not reused.
            if (sid == sessionId) lastMediaId = playSessionIdOf(streamUrl)
            // The id is parsed again from the URL (null when absent); the response is closed and
            // failures are dropped.
            runCatching { client.reportPlaybackStart(itemId, playSessionIdOf(streamUrl)).close() }
        } else {
            // Other servers receive the raw stream URL and position through the backend, with
            // errors ignored.
            runCatching { backend.updateMediaSource(client, itemId, positionSeconds, streamUrl) }
        }
    }

    /** Ends the server session at the given position (0 when nothing was played). */
    suspend fun reportStop(client: EmbyClient, itemId: String, positionSeconds: Double = 0.0) {
        // The stop is delegated to SessionStopReporter, which gets this reporter and the position.
        SessionStopReporter(this, client, itemId, positionSeconds).run()
    }

    /** The Emby stop, in ticks, carrying the play session id of the start. */
    suspend fun reportEmbyStop(client: EmbyClient, itemId: String, positionSeconds: Double, playSessionId: String?) {
        // Each second is 10,000,000 ticks; e.g. 90.5 s becomes 905,000,000. Failures are ignored.
        runCatching { client.reportPlaybackStopped(itemId, (positionSeconds * 10_000_000).toLong(), playSessionId).close() }
    }

    // Trakt takes only start, pause and stop: a seek or checkpoint is sent as a pause at the new
    // position. Items that are not Trakt media are skipped by the service.
    private suspend fun traktStart(media: MediaItem, context: PlaybackSessionContext, positionSeconds: Double, durationSeconds: Double) {
        // Trakt errors are caught and dropped, so they do not end the launched coroutine with an
        // exception.
        runCatching { TraktSyncService.reportStart(AppGlobal.instance, traktMedia(media), traktEpisode(context.episode), positionSeconds, durationSeconds) }
    }

    private suspend fun traktSeek(media: MediaItem, context: PlaybackSessionContext, positionSeconds: Double, durationSeconds: Double) {
        runCatching { TraktSyncService.reportPause(AppGlobal.instance, traktMedia(media), traktEpisode(context.episode), positionSeconds, durationSeconds) }
    }

    private suspend fun traktProgress(context: PlaybackSessionContext, positionSeconds: Double, durationSeconds: Double) {
        // Without media in the context there is nothing to send to Trakt.
        val media = context.media ?: return
        traktSeek(media, context, positionSeconds, durationSeconds)
    }

    /** The final Trakt report when playback stops with progress. */
    suspend fun syncProgress(context: PlaybackSessionContext, positionSeconds: Double, durationSeconds: Double) {
        // Delegates the final Trakt stop to TraktStopSync with this reporter and the given values.
        TraktStopSync(this, context, positionSeconds, durationSeconds).run()
    }

    fun reset() {
        // Raising sessionId stops any start report still in flight from writing lastMediaId for
        // the new session.
        sessionId++
        isStarted = false
        isFinished = false
        lastMediaId = null
    }
}
