package com.melrelio.app.ui.player

/**
 * Bridges engine callbacks into PlayerController state updates. Each callback first checks
 * that the session is still bound to the engine that produced the event.
 */
internal class EngineEventListener(
    private val owner: PlayerController,
    private val sessionId: Long,
    private val engine: PlayerEngine,
    private val tracker: PlayerLogger,
) : PlayerEngineListener {

    override fun onFileLoaded() {
        if (!PlayerController.isCurrentEngine(owner, sessionId, engine)) return
        // Only the first file-loaded event of a session is handled.
        if (owner.loaded) return
        owner.loaded = true
        owner.logger.loaded = true
        tracker.log("file_loaded")
        owner.syncEnginePlayback()
        // syncEnginePlayback may fail the session, so it is rechecked before forwarding.
        if (!PlayerController.isCurrentEngine(owner, sessionId, engine) || owner.state.phase == PlaybackPhase.FAILED) {
            return
        }
        owner.listener?.onFileLoaded()
    }

    override fun onProgress(progressSeconds: Double, durationSeconds: Double) {
        if (!PlayerController.isCurrentEngine(owner, sessionId, engine)) return
        // NaN, infinite or negative progress leaves position unchanged but is still forwarded.
        if (progressSeconds.isFinite() && progressSeconds >= 0.0) {
            owner.logger.positionSeconds = progressSeconds
        }
        if (durationSeconds.isFinite() && durationSeconds >= 0.0) {
            owner.logger.durationSeconds = durationSeconds
        }
        owner.listener?.onProgress(progressSeconds, durationSeconds)
    }

    override fun onCompleted() {
        if (!PlayerController.isCurrentEngine(owner, sessionId, engine)) return
        tracker.log("completed")
        // Captured before updateState; forwarded only if the session is still bound after it.
        val fwd = owner.listener
        owner.updateState(PlayerEngineState(PlaybackPhase.ENDED))
        if (PlayerController.isCurrentEngine(owner, sessionId, engine)) {
            fwd?.onCompleted()
        }
    }

    override fun onError(error: Exception) {
        if (!PlayerController.isCurrentEngine(owner, sessionId, engine)) return
        owner.handleEngineError(error)
    }

    override fun onStateChanged(state: PlayerEngineState) {
        if (!PlayerController.isCurrentEngine(owner, sessionId, engine)) return
        owner.updateState(state)
    }

}
