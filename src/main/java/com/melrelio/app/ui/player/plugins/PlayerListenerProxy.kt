/*
 * Forwards engine events to the owning view's listener and drops any event that arrives after the
 * view is released, moves to a newer generation or swaps engines. On file load it first reapplies
 * the view's stored display mode, speed, subtitle style and delay, and any pending seek, so
 * settings made before loading reach the engine.
 */
package com.melrelio.app.ui.player.plugins

import com.melrelio.app.ui.player.PlayerDisplayModeControl
import com.melrelio.app.ui.player.PlayerEngine
import com.melrelio.app.ui.player.PlayerEngineListener
import com.melrelio.app.ui.player.PlayerEngineState
import com.melrelio.app.ui.player.PlayerSubtitleControl

class PlayerListenerProxy(
    private val owner: EnginePluginView,
    private val sessionId: Long,
    private val engine: PlayerEngine,
) : PlayerEngineListener {
    /**
     * Checked on every callback. The identity check on engine drops a late event from a replaced
     * engine even within the same generation.
     */
    private val isCurrentSession: Boolean
        get() = !owner.released &&
            sessionId == owner.generation &&
            owner.engine === engine

    override fun onFileLoaded() {
        if (!isCurrentSession) return
        (engine as? PlayerDisplayModeControl)?.setDisplayMode(owner.displayMode)
        engine.setSpeed(owner.speed)
        (engine as? PlayerSubtitleControl)?.setSubtitleStyle(owner.subtitleStyle)
        (engine as? PlayerSubtitleControl)?.setSubtitleDelay(owner.subtitleDelay)
        // The pending seek is applied once and then cleared, so a later load won't repeat it. The
        // listener hears of the load only after the engine is configured.
        owner.pendingSeek?.let(engine::seekTo)
        owner.pendingSeek = null
        owner.listener?.onFileLoaded()
    }

    override fun onStateChanged(state: PlayerEngineState) {
        if (isCurrentSession) owner.listener?.onStateChanged(state)
    }

    override fun onProgress(positionSeconds: Double, durationSeconds: Double) {
        if (isCurrentSession) owner.listener?.onProgress(positionSeconds, durationSeconds)
    }

    override fun onError(error: Exception) {
        if (isCurrentSession) owner.listener?.onError(error)
    }

    override fun onCompleted() {
        if (isCurrentSession) owner.listener?.onCompleted()
    }
}
