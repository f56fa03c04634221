/*
 * Opens the player's speed selection when invoked.
 */
package com.melrelio.app.ui.player

internal class PlayerControlsRef(private val receiver: PlayerActivity) : () -> Unit {
    override fun invoke() = receiver.showSpeedSelection()
}
