/*
 * Returns a copy of the player state with the given volume.
 */
package com.melrelio.app.ui.player

class VolumeStateUpdate(
    private val volume: Double,
) : Function1<PlayerState, PlayerState> {
    override fun invoke(state: PlayerState): PlayerState =
        state.copy(volume = volume)
}
