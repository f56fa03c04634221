/*
 * Ties a player view to its lifecycle owner: pausing and stopping clear playWhenReady, resuming
 * calls play, and destruction runs the release callback before releasing the player, clearing the
 * view and unregistering itself.
 */
package com.melrelio.app.ui.player

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

private class PlayerLifecycleObserver(
    private val playerView: PlayerView,
    private val onRelease: () -> Unit
) : DefaultLifecycleObserver {
    override fun onPause(owner: LifecycleOwner) {
        playerView.player.runLifecycleChange { playWhenReady = false }
    }
    override fun onResume(owner: LifecycleOwner) {
        playerView.player.runLifecycleChange { play() }
    }
    override fun onStop(owner: LifecycleOwner) {
        playerView.player.runLifecycleChange { playWhenReady = false }
    }
    override fun onDestroy(owner: LifecycleOwner) {
        try {
            onRelease()
        } finally {
            playerView.player.release()
            playerView.removeAllViews()
            owner.lifecycle.removeObserver(this)
        }
    }
}
