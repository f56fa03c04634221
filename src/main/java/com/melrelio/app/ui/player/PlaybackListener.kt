/*
 * Wraps each engine callback in a dedicated action object, passing along the generation and
 * session captured when the listener was built. Each action receives only the values it needs.
 */
package com.melrelio.app.ui.player

import android.content.Context

/**
 * The engine listener the view model registers on an engine.
 *
 * Every callback goes through [PlayerViewModel.postIfCurrent] together with the
 * generation and session this listener was created for.
 */
class PlaybackListener(
    private val owner: PlayerViewModel,
    private val generation: Long,
    private val session: PlayerController,
    private val originalPosition: Double,
    private val context: Context,
    private val title: String?,
) : PlayerEngineListener {

    override fun onStateChanged(state: PlayerEngineState) {
        owner.runForSession(generation, session, EngineStateAction(owner, state))
    }

    override fun onPlayIntentChanged(isPlaying: Boolean) {
        owner.runForSession(generation, session, ApplyOptionAction(owner, isPlaying))
    }

    /**
     * Position and duration pass through unchanged, and the progress action also gets its own copy
     * of the session and generation.
     */
    override fun onProgress(position: Double, duration: Double) {
        owner.runForSession(
            generation,
            session,
            PlaybackProgressAction(owner, duration, session, position, generation),
        )
    }

    override fun onError(error: Exception) {
        // The error action carries the start position, context and title given at
        // construction, along with the exception.
        owner.runForSession(generation, session, ErrorEvent(owner, session, originalPosition, context, title, error))
    }

    override fun onFileLoaded() {
        // The file-loaded action receives the same session and start position as the error action.
        owner.runForSession(generation, session, PlayerStateUpdater2(owner, session, originalPosition))
    }

    override fun onSuspended() {
        // Suspension reports the progress reached; completion takes only the view model.
        owner.runForSession(generation, session) { owner.reportProgress() }
    }

    override fun onCompleted() {
        owner.runForSession(generation, session, PlaybackCompletedAction(owner))
    }
}
