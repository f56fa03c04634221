/*
 * Tracks one playback session's state and timing and writes each event as one log line tagged with
 * session, request and engine. logEvent adds milliseconds since startedAt, onStateChanged logs
 * transitions with phase durations, and endSession writes a final summary and marks the session
 * ended.
 */
package com.melrelio.app.ui.player

import app.analytics.RedactionPatterns
import java.util.UUID

internal class PlaybackSessionTracker {
    val clock = MonotonicClock()
    val writer = PlaybackLogAction()
    /**
     * First 8 characters of a random UUID, fixed for this tracker's lifetime.
     */
    val sessionId = UUID.randomUUID().toString().take(8)
    var requestId = 0L
    var engineKind: PlayerEngineKind? = null
    var positionSeconds = 0.0
    var durationSeconds = 0.0
    var state: PlayerEngineState? = null
    var isActive = false
    var isLoaded = false
    var isPresented = false
    var isEnded = false
    /**
     * All timestamps start at construction, so the first previous_phase_ms counts from creation.
     */
    var startedAt = clock()
    var phaseStarted = startedAt
    var loadStarted = startedAt
    var readyStarted = startedAt
    var stateStarted = startedAt
    // 会话代次：每次 endSession() 递增；GuardedSessionLogger 据此丢弃旧会话的迟到日志
    @Volatile
    var currentGeneration = 0L

    fun logEvent(name: String, details: String = "", failure: Throwable? = null) {
        val elapsedMs = clock() - startedAt
        // Details are sanitized first and then cut to 2048 characters; the prefix fields are not
        // truncated.
        val safeDetails = RedactionPatterns.redact(details).take(2_048)
        writer.invoke(
            "session=$sessionId request=$requestId engine=${engineKind ?: "NONE"} " +
                "elapsed_ms=$elapsedMs event=$name $safeDetails",
            failure,
        )
    }

    fun endSession(reason: String) {
        // No summary is written while requestId is still 0 or after the session already ended, so
        // repeated calls log at most once.
        if (requestId != 0L && !isEnded) logEvent("session_end", "reason=$reason loaded=$isLoaded presented=$isPresented ${positionSummary()}")
        isEnded = true
        isActive = false
        currentGeneration += 1
    }

    fun positionSummary(): String = "position_s=$positionSeconds duration_s=$durationSeconds"

    fun onStateChanged(next: PlayerEngineState) {
        val previous = state
        val now = clock()
        // playing 或 phase 真正变化时才重置 stateStarted
        if (previous == null || previous.isPlaying != next.isPlaying || previous.phase != next.phase) {
            stateStarted = now
        }
        if (previous != next) {
            // previous_phase_ms is computed before phaseStarted moves, so it is the time spent in
            // the outgoing phase.
            logEvent(
                "state",
                "from=${previous?.phase ?: "NONE"} to=${next.phase} playing=${next.isPlaying} " +
                    "presented=${next.isPresented} previous_phase_ms=${now - phaseStarted}",
            )
            if (previous?.phase != next.phase) phaseStarted = now
            state = next
            // isPresented is never cleared, so presentation_ready is logged at most once per
            // tracker.
            if (next.isPresented && !isPresented) {
                isPresented = true
                logEvent("presentation_ready", "signal=engine_state")
            }
            if (next.phase == PlaybackPhase.FAILED || next.phase == PlaybackPhase.ENDED) isActive = false
        }
    }
}
