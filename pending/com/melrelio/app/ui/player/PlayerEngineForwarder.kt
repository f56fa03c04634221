/*
 * Adapts engine callbacks to the player: each PlayerEngineListener method wraps its event in an
 * action object and passes it to player.dispatchAction with the requestId and source fixed at
 * construction. The forwarder keeps no mutable state of its own, so every callback takes the same
 * path. The constructor's durationSeconds, context and itemId are carried only into the
 * file-loaded and error actions.
 */
package com.melrelio.app.ui.player

import android.content.Context
import app.text.savers.SwitchableLambda

class PlayerEngineForwarder(
    private val player: PlayerViewModel,
    private val requestId: Long,
    private val source: PlayerController,
    private val durationSeconds: Double,
    private val context: Context,
    private val itemId: String?,
) : PlayerEngineListener {
    /**
     * Passes the duration the engine reports with this event, not the durationSeconds fixed at
     * construction.
     */
    override fun onProgress(position: Double, duration: Double) {
        player.dispatchAction(
            requestId,
            source,
            DebouncedSeekAction(player, duration, source, position, requestId),
        )
    }

    override fun onStateChanged(state: PlayerEngineState) {
        player.dispatchAction(
            requestId,
            source,
            EngineStateAction(player, state),
        )
    }

    override fun onFileLoaded() {
        player.dispatchAction(
            requestId,
            source,
            PlayerStateUpdater(player, source, durationSeconds),
        )
    }

    override fun onCompleted() {
        player.dispatchAction(
            requestId,
            source,
            SwitchableLambda(1, player),
        )
    }

    override fun onError(error: Exception) {
        player.dispatchAction(
            requestId,
            source,
            RetryPlaybackAction(player, source, durationSeconds, context, itemId, error),
        )
    }

    /**
     * Unlike the other callbacks, this one dispatches an inline lambda that calls
     * player.reportProgress instead of a named action class.
     */
    override fun onSuspended() {
        player.dispatchAction(
            requestId,
            source,
            { player.reportProgress() },
        )
    }

    override fun onPlayIntentChanged(isPlaying: Boolean) {
        player.dispatchAction(
            requestId,
            source,
            ApplyFlagAction(player, isPlaying),
        )
    }
}
