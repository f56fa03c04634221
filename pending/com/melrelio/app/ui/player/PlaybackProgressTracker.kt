/*
 * Sends one player's progress to servers, and persists it, on its own IO scope. beginSession marks
 * reporting active and sends a start report. savePosition either reports a stop (notifyServer) or
 * saves a checkpoint: to a cloud file, to Emby, or as a pause report on the media or episode.
 * endSession resets the flags and advances sessionSeq, which start reports still in flight compare
 * against. All positions pass through sanitizePosition first.
 */
package com.melrelio.app.ui.player

import app.util.AnalyticsTracker
import com.melrelio.app.data.model.BaseCloudFile
import app.service.download.DownloadHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.util.format.EpisodeInfo
import app.data.model.MediaItem
import app.media.ServerType
import app.data.model.EmbyMediaWrapper
import app.emby.EmbyClient
import app.data.model.PlayableTrackSource
import app.data.model.PlaybackApi
import app.data.model.PlaybackProgressReporter
import kotlin.math.abs

/**
 * Owns the server playback-progress communication for the player:
 * reporting playback start to the progress reporter, persisting position
 * (Emby, cloud drives), all dispatched onto its own background scope.
 *
 * Fields ([reporting], [started], [sessionId], [sessionSeq]) describe the
 * *current* playback session; [endSession] resets them and advances
 * [sessionSeq]. State shared with the rest of the owner (the media, the
 * cloud file, the reporter handle) lives in [PlaybackSessionContext].
 */
class PlaybackProgressTracker {
    internal val backend = DownloadHelper()
    private var started = false
    /**
     * SupervisorJob keeps one failed report from cancelling the other launched children of this
     * scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var reporting = false
    private var sessionId: String? = null
    /**
     * Counts ended sessions, and a start coroutine compares it with the value captured when it was
     * launched.
     */
    private var sessionSeq: Long = 0

    fun savePosition(
        context: PlaybackSessionContext,
        positionMs: Double,
        durationMs: Double,
        notifyServer: Boolean,
        saveCloud: (BaseCloudFile, Double, Double) -> Unit,
    ) {
        // NaN, infinities and negatives become 0.0, for example −5.0 → 0.0, while 12000.0 stays as
        // it is.
        val pos = sanitizePosition(positionMs)
        val dur = sanitizePosition(durationMs)
        val currentEpisode = context.episode
        val currentMedia = context.media
        if (notifyServer) {
            // The stop report goes out only between beginSession and endSession, and only for
            // Emby-backed items.
            if (currentMedia != null && reporting) {
                resolveItemPair(currentMedia, currentEpisode)
                    ?.takeIf { (item, _) -> item.serverType == ServerType.EMBY }
                    ?.let { (item, itemId) ->
                        val sessionId = this.sessionId
                        scope.launch {
                            runCatching {
                                PlaybackApi.reportPlaybackStopped(item, itemId, pos, sessionId)
                            }
                        }
                    }
            }
            currentMedia?.let { media ->
                scope.launch {
                    FilmTimeTracker.onSessionEnd(media, context, pos, dur)
                }
            }
            // Stopping skips the checkpoint and offline-reporter steps below.
            return
        }
        // A checkpoint needs both a positive position and a positive duration; after sanitizing,
        // invalid values fail this test too.
        if (pos <= 0.0 || dur <= 0.0) return

        // A cloud file takes priority over the media, so its save goes only through the caller's
        // saveCloud callback.
        context.cloudFile?.let { cloudFile ->
            saveCloud(cloudFile, pos, dur)
        } ?: currentMedia?.let { media ->
            resolveItemPair(media, currentEpisode)
                ?.takeIf { (item, _) -> item.serverType == ServerType.EMBY }
                ?.let { (item, itemId) ->
                    val sessionId = this.sessionId
                    scope.launch { PlaybackApi.updatePlaybackPosition(item, itemId, pos, sessionId) }
                } ?: run {
                    if (media.isSeriesOrEpisode() && currentEpisode != null) {
                        currentEpisode.reportPaused(pos, dur)
                    } else if (media.isMovie()) {
                        media.reportPaused(pos, dur)
                    }
                }
            // The checkpoint runs for any media without a cloud file, Emby or not.
            scope.launch {
                FilmTimeTracker.checkpoint(context, pos, dur)
            }
        }
        context.offlineReporter?.let { reporter ->
            PlaybackProgressReporter.scope.launch(start = CoroutineStart.UNDISPATCHED) {
                reporter.submit(false) { reporter.updatePool(pos) }
            }
        }
    }

    fun beginSession(
        context: PlaybackSessionContext,
        positionMs: Double,
        durationMs: Double,
        currentCodeWithTime: String,
        traktStartPending: Boolean,
    ) {
        // Captured before any launch, so the coroutine below can tell whether endSession ran in
        // the meantime.
        val seq = sessionSeq
        reporting = true
        val pos = sanitizePosition(positionMs)
        val dur = sanitizePosition(durationMs)
        context.offlineReporter?.let { reporter ->
            PlaybackProgressReporter.scope.launch(start = CoroutineStart.UNDISPATCHED) {
                reporter.submit(false) { reporter.init(pos) }
            }
        }
        val currentEpisode = context.episode
        val currentMedia = context.media
        // Analytics records a play only once per session, until endSession clears started.
        if (!started) {
            started = true
            AnalyticsTracker.scope.launch {
                AnalyticsTracker.recordPlay(currentMedia, currentEpisode)
            }
        }
        currentMedia?.let { media ->
            resolveItemPair(media, currentEpisode)?.let { (item, itemId) ->
                scope.launch {
                    runCatching {
                        // The last argument is true only if endSession advanced sessionSeq before
                        // this coroutine ran.
                        PlaybackApi.reportPlaybackStart(item, itemId, pos, currentCodeWithTime, seq != sessionSeq)
                    }
                }
            }
            // The start hook is gated on the caller's flag, while the server start report above is
            // sent every time.
            if (traktStartPending) {
                scope.launch {
                    FilmTimeTracker.onSessionStart(media, context, pos, dur)
                }
            }
        }
    }

    fun endSession() {
        // Bumping the counter marks every start coroutine still queued from the old session as
        // stale.
        sessionSeq++
        reporting = false
        started = false
        sessionId = null
    }

    companion object {
        /** Server and item id of an Emby-backed movie or episode, or null. */
        @JvmStatic
        fun resolveItemPair(media: MediaItem?, episode: EpisodeInfo?): Pair<EmbyClient, String>? {
            val wrapper = media as? EmbyMediaWrapper ?: return null
            if (wrapper.isMovie()) {
                return wrapper.service() to wrapper.item.id()
            }
            if (wrapper.isSeriesOrEpisode()) {
                // A series or episode resolves only when the episode is a PlayableTrackSource;
                // otherwise the result is null.
                val source = episode as? PlayableTrackSource
                if (source != null) {
                    return wrapper.service() to source.item.itemId()
                }
            }
            return null
        }

        /** Non-finite and non-positive values count as zero. */
        @JvmStatic
        fun sanitizePosition(value: Double): Double =
            if (abs(value) <= Double.MAX_VALUE && value > 0.0) value else 0.0
    }
}
