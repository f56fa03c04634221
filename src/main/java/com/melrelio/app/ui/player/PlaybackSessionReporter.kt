package com.melrelio.app.ui.player

import app.analytics.RedactionPatterns
import app.util2.TextConcat
import java.util.UUID

/**
 * Per-session log state. Every timestamp comes from the injected clock, so tests can pass a fake
 * clock and writer.
 */
internal class PlaybackSessionReporter(
    val clock: () -> Long = MonotonicClock(),
    private val write: (String, Throwable?) -> Unit = PlaybackLogAction(),
) {
    var requestId = 0L
    var positionSeconds = 0.0
    var durationSeconds = 0.0
    var lastState: PlayerEngineState? = null
    var loaded = false
    var presented = false
    var active = false
    var ended = false
    var engine: PlayerEngineKind? = null

    // Incremented each time the session ends.
    @Volatile
    var generation = 0L

    /**
     * An 8-character prefix of a random UUID keeps log lines short. It is not guaranteed unique
     * across sessions.
     */
    val sessionId = UUID.randomUUID().toString().take(8)
    var startedAtMs: Long
    var phaseStartedAtMs: Long
    var lastProgressAtMs: Long
    var lastReportAtMs: Long
    var lastStateChangeAtMs: Long

    init {
        // One clock read sets every timestamp, so elapsed and phase durations all start at zero.
        val now = clock()
        startedAtMs = now
        phaseStartedAtMs = now
        lastProgressAtMs = now
        lastReportAtMs = now
        lastStateChangeAtMs = now
    }

    /**
     * Emits a structured playback log record.
     *
     * @param name Event name.
     * @param details Optional details, redacted and capped.
     * @param e Optional exception forwarded to the writer.
     */
    fun log(
        name: String,
        details: String = "",
        e: Throwable? = null,
    ) {
        val request = requestId
        val engineName: Any = engine ?: "NONE"
        val elapsed = clock() - startedAtMs
        // Redaction runs on the full text before the 2048-character cap, so a value that crosses
        // the cut is still matched.
        val redacted = RedactionPatterns.redact(details).take(2048)
        val line = TextConcat.appendStrings(
            StringBuilder("session=").append(sessionId).append(" request=").append(request)
                .append(" engine=").append(engineName).append(" elapsed_ms=").append(elapsed)
                .append(" event=").append(name),
            " ",
            redacted,
        )
        write(line, e)
    }

    fun endSession(reason: String) {
        // session_end is logged once, and never before any request was assigned. The flags and
        // generation still update on every call, so repeated calls keep raising generation.
        if (requestId != 0L && !ended) {
            log("session_end", "reason=$reason loaded=$loaded presented=$presented ${positionSummary()}")
        }
        ended = true
        active = false
        generation += 1L
    }

    /**
     * Starts a new request on this session: the chosen engine tags every later line, and the
     * load and end flags are cleared.
     */
    fun logEngineSelected(kind: PlayerEngineKind, source: PlaybackSource) {
        requestId += 1L
        engine = kind
        loaded = false
        active = true
        ended = false
        phaseStartedAtMs = clock()
        log(
            "engine_selected",
            "iso=${BluRayIsoPlayback.isIso(source.request.url)} start_s=${source.startPosition} external_subtitles=${source.externalSubtitles.size}",
        )
    }

    fun positionSummary(): String = "position_s=$positionSeconds duration_s=$durationSeconds"

    fun onEngineState(next: PlayerEngineState) {
        // Repeated identical states are dropped without a log line or any timestamp change.
        if (lastState == next) {
            return
        }
        val now = clock()
        val previous = lastState
        // A change only in isPresented does not move lastStateChangeAtMs.
        if (previous == null || next.isPlaying != previous.isPlaying || next.phase != previous.phase) {
            lastStateChangeAtMs = now
        }
        val from: Any = previous?.phase ?: "NONE"
        log(
            "state",
            "from=$from to=${next.phase} playing=${next.isPlaying} presented=${next.isPresented}" +
                " previous_phase_ms=${now - phaseStartedAtMs}",
        )
        // This reset comes after the log so previous_phase_ms measures the phase being left.
        if (previous?.phase != next.phase) {
            phaseStartedAtMs = now
        }
        lastState = next
        // presentation_ready is logged at most once per reporter.
        if (next.isPresented && !presented) {
            presented = true
            log("presentation_ready", "signal=engine_state")
        }
        // FAILED and ENDED clear active but leave ended false, so endSession still logs
        // session_end.
        if (next.phase == PlaybackPhase.FAILED || next.phase == PlaybackPhase.ENDED) {
            active = false
        }
    }
}
