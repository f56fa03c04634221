package com.melrelio.app.ui.player

/**
 * Bridges engine callbacks into PlayerController state updates. Each callback first checks
 * that the session is still bound to the engine that produced the event.
 */
internal class EngineEventListener(
    private val owner: PlayerController,
    private val sessionId: Long,
    private val engine: PlayerEngine,
    private val tracker: SessionTracker,
) : PlayerEngineListener {

    override fun onFileLoaded() {
        if (!owner.isCurrentSession(sessionId, engine)) return
        // Only the first file-loaded event of a session is handled.
        if (owner.fileLoaded) return
        owner.fileLoaded = true
        tracker.log.let {
            // Records file_loaded at most once per log, and only when the tracker key matches the
            // log's expected key.
            if (tracker.key != it.expectedKey || it.fileLoadedLogged) return@let
            it.fileLoadedLogged = true
            it.record("file_loaded")
        }
        owner.onLoaded?.invoke()
        owner.finishLoad()
        // onLoaded and finishLoad may rebind or fail the session, so it is rechecked before
        // forwarding.
        if (!owner.isCurrentSession(sessionId, engine) || owner.state.phase == PlaybackPhase.FAILED) {
            return
        }
        owner.forwarder?.onFileLoaded()
    }

    override fun onProgress(progressSeconds: Double, durationSeconds: Double) {
        if (!owner.isCurrentSession(sessionId, engine)) return
        val log = tracker.log
        val progressTrace = ProgressTraceLogger(log, progressSeconds, durationSeconds)
        if (tracker.key == log.expectedKey) {
            progressTrace.invoke()
        }
        // NaN, infinite or negative progress leaves position unchanged but is still forwarded.
        if (progressSeconds.isFinite() && progressSeconds >= 0.0) {
            owner.position = progressSeconds
        }
        owner.forwarder?.onProgress(progressSeconds, durationSeconds)
    }

    override fun onCompleted() {
        if (!owner.isCurrentSession(sessionId, engine)) return
        tracker.record("completed")
        // Captured before updateState; forwarded only if the session is still bound after it.
        val fwd = owner.forwarder
        owner.updateState(PlayerEngineState(PlaybackPhase.ENDED))
        if (owner.isCurrentSession(sessionId, engine)) {
            fwd?.onCompleted()
        }
    }

    override fun onError(error: Exception) {
        if (!owner.isCurrentSession(sessionId, engine)) return
        owner.reportError(error)
    }

    override fun onStateChanged(state: PlayerEngineState) {
        if (!owner.isCurrentSession(sessionId, engine)) return
        owner.updateState(state)
    }

}
