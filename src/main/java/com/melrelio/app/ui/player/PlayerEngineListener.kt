/*
 * Callbacks an engine sends to its owner; each defaults to doing nothing, so implementers override
 * only what they need.
 */
package com.melrelio.app.ui.player

interface PlayerEngineListener {
    fun onStateChanged(state: PlayerEngineState) {}
    fun onPlayIntentChanged(playWhenReady: Boolean) {}
    fun onProgress(position: Double, duration: Double) {}
    fun onFileLoaded() {}
    fun onSuspended() {}
    fun onError(error: Exception) {}
    fun onCompleted() {}
}
