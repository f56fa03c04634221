/*
 * Reducer returning a copy of PlayerState with playWhenReady cleared.
 */
package com.melrelio.app.ui.player

class ResetSubtitleStateAction : (PlayerState) -> PlayerState {

    override fun invoke(current: PlayerState): PlayerState =
        current.copy(playWhenReady = false)
}
