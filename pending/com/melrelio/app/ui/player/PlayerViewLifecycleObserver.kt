/*
 * Ties the player held by a PlayerOverlayView to the owner's lifecycle. resume and pause are
 * posted to the player rather than run inline. On destroy the callback runs first; then the player
 * is released, the view is emptied and the observer removes itself.
 */
package com.melrelio.app.ui.player

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Связывает плеер [PlayerOverlayView] с жизненным циклом владельца: пауза при onPause/onStop,
 * возобновление при onResume, освобождение плеера и очистка view при onDestroy.
 */
class PlayerViewLifecycleObserver(
    val playerView: PlayerOverlayView,
    val onDestroyCallback: () -> Unit
) : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        val player = playerView.player
        player.post(player::resume)
    }

    override fun onPause(owner: LifecycleOwner) {
        val player = playerView.player
        // onPause and onStop both post pause, so a single trip to the background can queue two
        // pauses.
        player.post(player::pause)
    }

    override fun onStop(owner: LifecycleOwner) {
        val player = playerView.player
        player.post(player::pause)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The finally block still releases the player and unregisters the observer if
        // onDestroyCallback throws, and the exception still propagates.
        try {
            onDestroyCallback()
        } finally {
            playerView.player.release()
            playerView.removeAllViews()
            owner.lifecycle.removeObserver(this)
        }
    }
}
