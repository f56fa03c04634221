/*
 * Records the chosen engine kind and the source's start position on the session, then logs an
 * engine_prepare entry with the request summary, start seconds and external subtitle count.
 */
package com.melrelio.app.ui.player

internal class PrepareEngineAction(
    private val session: PlaybackSessionReporter,
    private val engineKind: PlayerEngineKind,
    private val source: PlaybackSource
) : () -> Unit {
    override fun invoke() {
        session.engineKind = engineKind
        session.positionSeconds = source.startPosition
        session.log("engine_prepare", "${RequestSummary.describeRequest(source.request)} start_s=${session.positionSeconds} external_subtitles=${source.externalSubtitles.size}")
    }
}
