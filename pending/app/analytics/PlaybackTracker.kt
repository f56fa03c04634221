/*
 * Tracks one playback session at a time and turns player calls into analytics events through
 * AnalyticsEvents.record. startPlayback opens a session and stores the properties that every later
 * event of that session carries, including a fresh random session id. reportFeatureAvailable and
 * sendPlayerAction add their own keys on top of those properties. endPlayback closes the session
 * with its totals, and any call made before a start or after the end records nothing.
 */
package app.analytics

import java.util.UUID

internal class PlaybackTracker {
    private val recordFunction: (AnalyticsEvent, Map<String, Any?>, Map<String, Double>) -> Unit =
        AnalyticsEvents::record
    /**
     * Supplies the start time handed to each new MediaSourceInfo.
     */
    private val clock = ::now
    private var session: MediaSourceInfo? = null
    private var mediaId: String? = null
    private var sessionProperties: Map<String, Any> = emptyMap()
    /**
     * Entries have the form feature plus ":available" and the set is cleared on every new session.
     */
    private val reportedFeatures = linkedSetOf<String>()

    fun startPlayback(identity: String, source: String, kind: String) {
        // A repeat start for the same media while its session is still open is ignored; a
        // different media id, or an ended session, starts a fresh one.
        if (this.mediaId == identity && session?.ended == false) return
        // Closes the previous session first with reason "media_change"; this records nothing when
        // there is no session or it already ended.
        endPlayback("media_change")
        this.mediaId = identity
        this.session = MediaSourceInfo(clock())
        reportedFeatures.clear()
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
        recordFunction(AnalyticsEvent.PLAYBACK_REQUESTED, sessionProperties, emptyMap())
    }

    fun reportFeatureAvailable(feature: String) {
        val session = session ?: return
        // add returns false when the entry is already present, so each feature is reported at most
        // once per session.
        if (session.ended || !reportedFeatures.add("$feature:available")) return
        recordFunction(
            AnalyticsEvent.PLAYER_FEATURE_AVAILABLE,
            sessionProperties + mapOf("feature" to feature, "status" to "available"),
            emptyMap(),
        )
    }

    fun sendPlayerAction(
        feature: String,
        action: String = "select",
        input: String = "control",
        values: Map<String, Any> = emptyMap(),
        metrics: Map<String, Double> = emptyMap(),
    ) {
        val session = session ?: return
        if (session.ended) return
        // Maps are merged left to right and later keys win, so values may override session
        // properties, but feature, action and input_method always come from the arguments.
        recordFunction(
            AnalyticsEvent.PLAYER_ACTION,
            sessionProperties +
                values +
                mapOf("feature" to feature, "action" to action, "input_method" to input),
            metrics,
        )
    }

    fun endPlayback(reason: String) {
        val session = session ?: return
        if (session.ended) return
        // The session is marked ended before recording, so a second endPlayback, or any later
        // feature or action call, records nothing.
        session.ended = true
        recordFunction(
            AnalyticsEvent.PLAYBACK_ENDED,
            sessionProperties +
                mapOf(
                    "reason" to reason,
                    "status" to if (session.started) "started" else "not_started",
                ),
            mapOf(
                "played_seconds" to session.playedSeconds,
                "buffering_seconds" to session.bufferingSeconds,
            ),
        )
    }
}
