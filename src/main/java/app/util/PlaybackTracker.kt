/*
 * Records analytics events for one playback at a time. startPlayback opens a session and builds a
 * property map that every later event of that session carries. endPlayback, trackFeatureAvailable
 * and trackAction do nothing when there is no session or it has ended, so they only take effect
 * after startPlayback. Starting a different identity first ends the open session with reason
 * "media_change".
 */
package app.util

import android.os.SystemClock
import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsSanitizer
import java.util.UUID

internal class PlaybackTracker {
    internal var session: PlaybackSession? = null
    internal var mediaIdentity: String? = null
    internal val recorder = Analytics::track
    internal val clock = ::uptimeSeconds
    internal var sessionProperties: Map<String, Any?> = emptyMap()
    private val availableFeatures = linkedSetOf<String>()

    fun startPlayback(
        identity: String,
        source: String,
        kind: String,
    ) {
        // A repeated start for the same identity while its session is open is ignored, so no
        // duplicate request event or new session id is made; once that session has ended, the same
        // identity starts afresh.
        if (mediaIdentity == identity && session?.ended == false) return
        // Closes any still-open previous session before it is replaced; endPlayback returns early
        // when there is none.
        endPlayback("media_change")
        mediaIdentity = identity
        session = PlaybackSession(clock().toDouble())
        // Feature keys are deduplicated per session, so a new session can report each feature
        // again.
        availableFeatures.clear()
        sessionProperties =
            mapOf(
                "source_type" to AnalyticsSanitizer.normalizeSource(source),
                "media_kind" to kind,
                "screen_id" to
                    when (kind) {
                        "audio" -> "audio_player"
                        "live" -> "live_player"
                        else -> "video_player"
                    },
                "playback_session_id" to UUID.randomUUID().toString(),
            )
        recorder(AnalyticsEvent.PLAYBACK_REQUESTED, sessionProperties, emptyMap())
    }

    fun endPlayback(reason: String) {
        val playback = session ?: return
        // The ended flag makes ending idempotent: a second call, such as startPlayback after an
        // explicit end, records nothing.
        if (playback.ended) return
        playback.ended = true
        recorder(
            AnalyticsEvent.PLAYBACK_ENDED,
            sessionProperties +
                mapOf(
                    "reason" to reason,
                    "status" to if (playback.started) "started" else "not_started",
                ),
            mapOf(
                "played_seconds" to playback.playedSeconds,
                "buffering_seconds" to playback.bufferingSeconds,
            ),
        )
    }

    fun trackFeatureAvailable(feature: String) {
        val active = session ?: return
        // add returns false for a key already in the set, so each feature is reported at most once
        // per session.
        if (active.ended || !availableFeatures.add("$feature:available")) return
        recorder(
            AnalyticsEvent.PLAYER_FEATURE_AVAILABLE,
            sessionProperties + mapOf("feature" to feature, "status" to "available"),
            emptyMap(),
        )
    }

    /** A feature used during playback (danmu on/off, a danmu match), with its values. */
    fun recordPlaybackFeature(feature: String, properties: Map<String, Any?> = emptyMap()) = trackAction(feature, values = properties)

    fun trackAction(
        feature: String,
        action: String = "select",
        input: String = "control",
        values: Map<String, Any?> = emptyMap(),
        metrics: Map<String, Any> = emptyMap(),
    ) {
        val active = session ?: return
        if (active.ended) return
        recorder(
            AnalyticsEvent.PLAYER_ACTION,
            sessionProperties + values +
                mapOf(
                    "feature" to feature,
                    "action" to action,
                    "input_method" to input,
                ),
            metrics,
        )
    }
}

// Seconds since boot, not counting deep sleep; the clock of the session timings above.
private fun uptimeSeconds(): Double = SystemClock.uptimeMillis() / 1000.0
