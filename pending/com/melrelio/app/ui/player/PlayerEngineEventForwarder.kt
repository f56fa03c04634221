/*
 * Turns each player engine callback into a small action object and passes it, with tag and url, to
 * PlayerViewModel.callContinuation. The load and error actions also carry seekSequence. The error
 * action adds delaySeconds, subPath and the exception.
 */
package com.melrelio.app.ui.player

import android.content.Context
import app.startup.DeferredAction

/** Forwards player engine callbacks to the view model for the given tag and session. */
internal class PlayerEngineEventForwarder(
    val vm: PlayerViewModel,
    val tag: Long,
    val url: PlayerController,
    private val seekSequence: Double,
    private val delaySeconds: Context,
    private val subPath: String,
) : PlayerEngineListener {
    override fun onFileLoaded() {
        PlayerViewModel.callContinuation(vm, tag, url, PlaybackFallbackCallback(vm, url, seekSequence))
    }

    override fun onProgress(seconds: Double, total: Double) {
        // The arguments are reordered here: total comes before url and seconds, and tag is passed
        // a second time.
        PlayerViewModel.callContinuation(vm, tag, url, PlayerProgressUpdate(vm, total, url, seconds, tag))
    }

    override fun onCompleted() {
        PlayerViewModel.callContinuation(vm, tag, url, DeferredAction(2, vm))
    }

    override fun onStateChanged(playerState: PlayerEngineState) {
        PlayerViewModel.callContinuation(vm, tag, url, PlayerStateChange(vm, playerState))
    }

    override fun onError(errorMsg: Exception) {
        PlayerViewModel.callContinuation(vm, tag, url, PlayerErrorRecovery(vm, url, seekSequence, delaySeconds, subPath, errorMsg))
    }

    override fun onSuspended() {
        PlayerViewModel.callContinuation(vm, tag, url, ArtworkListState(0, vm))
    }

    override fun onPlayIntentChanged(isPlaying: Boolean) {
        PlayerViewModel.callContinuation(vm, tag, url, SourceViewModel(vm, isPlaying))
    }
}
