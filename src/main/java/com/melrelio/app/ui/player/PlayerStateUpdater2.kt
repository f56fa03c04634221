/*
 * Runs when a PlayerViewModel's playback begins. It marks playback as started, clears the pending
 * position, works out a start position and a duration, and reports the start. If a source switch
 * is under way and the reporter has already started, the start is reported again for the same
 * session in the reporter's scope. It then records whether a resolution choice is available,
 * refreshes the activity's controls and starts progress updates.
 */
package com.melrelio.app.ui.player

import kotlinx.coroutines.launch

class PlayerStateUpdater2(
    val viewModel: PlayerViewModel,
    val controller: PlayerController?,
    val fallbackPosition: Double,
) : () -> Unit {
    override fun invoke() {
        val model = viewModel
        model.playbackStarted = true
        model.pendingPosition = null
        val session = controller
        val startPosition = if (session != null) {
            val position = session.getEnginePosition()
            // A NaN, infinite or negative position falls back to fallbackPosition, which is also
            // used when there is no session.
            val sanitized = if (position.isFinite() && position >= 0.0) {
                position
            } else {
                fallbackPosition
            }
            sanitized
        } else {
            fallbackPosition
        }
        // Prefers a finite, positive engine duration, then the state view's duration, then 0.0;
        // for example, an engine duration of NaN and a state duration of 1200.0 give 1200.0.
        val duration = run {
            val current = session
            if (current != null) {
                val engineDuration = current.engine?.duration ?: 0.0
                if (engineDuration.isFinite() && engineDuration > 0.0) return@run engineDuration
            }
            model.playerStateView.value?.duration ?: 0.0
        }
        // url is null when there is no media source or when selectedRequestIndex is outside the
        // request list.
        val url = model.mediaSource?.requests?.getOrNull(model.selectedRequestIndex)?.url
        if (model.switchingSource) {
            // The flag is cleared first, so only this call treats the start as a source switch.
            model.switchingSource = false
            val context = model.playbackContext()
            // With no session, paused is false and the start is reported as playing.
            val paused = session != null && !session.playIntent
            val reporter = model.progressReporter
            val started = reporter.isStarted
            reporter.lastMediaId = null
            if (!started) {
                reporter.onPlaybackStarted(context, startPosition, duration, url, !paused)
            } else {
                // Playback already reported: report the start again for the same session.
                val sessionId = reporter.sessionId
                val seconds = PlaybackReporter.sanitizeSeconds(startPosition)
                val media = context.media
                if (media != null) {
                    val pair = PlaybackReporter.resolvePlaybackPair(media, context.episode)
                    if (pair != null) {
                        val client = pair.first
                        val id = pair.second
                        // Nothing is reported again when the context has no media or no client and
                        // id pair can be resolved.
                        reporter.scope.launch { ReportSameSourceStart(client, reporter, id, seconds, url, sessionId).run() }
                    }
                }
            }
        } else {
            val context = model.playbackContext()
            val paused = session != null && !session.playIntent
            model.progressReporter.onPlaybackStarted(context, startPosition, duration, url, !paused)
        }
        val value = model.folderSelectionView.value
        // Resolution counts as available when the folder selection has switchable options or,
        // failing that, when there is more than one source; a null selection with a single source
        // tracks nothing.
        if (value == null || !value.hasSwitchableOptions) {
            if (model.sourcesView.value.orEmpty().size > 1) {
                model.analytics.trackFeatureAvailable("resolution")
            }
        } else {
            model.analytics.trackFeatureAvailable("resolution")
        }
        (model.activity as? PlayerActivity)?.refreshControls()
        // Progress updates start last, after the start report has been sent or launched.
        model.startProgressUpdates()
    }
}
