/*
 * Reducer returning a copy of PlayerState with currentPosition replaced by target.
 */
package com.melrelio.app.ui.player

class SetOffsetAction(private val target: Double) : (PlayerState) -> PlayerState {

    override fun invoke(current: PlayerState): PlayerState =
        current.copy(currentPosition = target)
}
