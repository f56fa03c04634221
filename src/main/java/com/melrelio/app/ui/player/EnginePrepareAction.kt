/*
 * Records the start of engine preparation on the session tracker.
 */
package com.melrelio.app.ui.player

internal class EnginePrepareAction(
    private val session: PlaybackSessionTracker,
    private val kind: PlayerEngineKind,
    private val source: PlaybackSource,
) : () -> Unit {
    override fun invoke() {
        // Kind and position are set before logging so the line's engine= and start_s fields show
        // the new values.
        session.engineKind = kind
        session.positionSeconds = source.startPosition
        session.logEvent(
            "engine_prepare",
            "${PlaybackRequestSummary.describeRequest(source.request)} " +
                "start_s=${session.positionSeconds} external_subtitles=${source.externalSubtitles.size}",
        )
    }
}
