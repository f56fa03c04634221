/*
 * Holds the mutable bookkeeping for one playback session and writes log lines through
 * PlaybackLogAction, each prefixed with the short session id, request id, engine kind and
 * milliseconds since startTime. onStateChanged records engine transitions, restarts the phase and
 * state timers, and marks presentation once. endSession logs a final summary and bumps generation
 * so SessionLogger instances bound to an older generation stop reporting.
 */
package com.melrelio.app.ui.player

import java.util.UUID
import app.analytics.RedactionPatterns

class PlaybackSession2 {

    val clock = MonotonicClock()
    val writer = PlaybackLogAction()
    /**
     * The first eight characters of a random UUID string, which are all hex digits.
     */
    val sessionId = UUID.randomUUID().toString().take(8)
    var requestId = 0L
    var engineKind: PlayerEngineKind? = null
    var state: PlayerEngineState? = null
    var loaded = false
    var presented = false
    var running = false
    var closed = false
    @Volatile var generation = 0L
    var positionS = 0.0
    var durationS = 0.0
    var startTime = clock().toLong()
    var phaseStart = startTime
    var eventStart = startTime
    var progressStart = startTime
    var stateStart = startTime

    fun log(event: String, details: String = "", cause: Throwable? = null) {
        val elapsed = clock().toLong() - startTime
        val extra = RedactionPatterns.redact(details).take(2048)
        val message = buildString {
            append("session=").append(sessionId)
            append(" request=").append(requestId)
            append(" engine=").append(engineKind ?: "NONE")
            append(" elapsed_ms=").append(elapsed)
            append(" event=").append(event)
            append(" ").append(extra)
        }
        writer(message, cause)
    }

    fun endSession(reason: String) {
        // No end line is written for request 0 or an already closed session, so repeated calls log
        // at most once.
        if (requestId != 0L && !closed) {
            log("session_end", "reason=$reason loaded=$loaded presented=$presented ${describePosition()}")
        }
        closed = true
        running = false
        // Invalidates loggers bound to the previous generation
        generation++
    }

    fun describePosition(): String = "position_s=$positionS duration_s=$durationS"

    fun onStateChanged(next: PlayerEngineState) {
        if (state == next) return
        val now = clock().toLong()
        val previous = state
        // stateStart moves only when the playing flag or the phase changes, not on
        // presentation-only updates.
        if (previous == null || next.isPlaying != previous.isPlaying || next.phase != previous.phase) stateStart = now
        log("state", "from=${previous?.phase ?: "NONE"}" + "" + "${next.phase} playing=${next.isPlaying} presented=${next.isPresented} previous_phase_ms=${now - phaseStart}")
        if (previous?.phase != next.phase) phaseStart = now
        state = next
        if (next.isPresented && !presented) {
            presented = true
            log("presentation_ready", "signal=engine_state")
        }
        if (next.phase == PlaybackPhase.FAILED || next.phase == PlaybackPhase.ENDED) running = false
    }
}
