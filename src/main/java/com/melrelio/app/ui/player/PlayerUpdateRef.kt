/*
 * Opens the player's engine selection when invoked.
 */
package com.melrelio.app.ui.player

internal class PlayerUpdateRef(private val receiver: PlayerActivity) : () -> Unit {
    override fun invoke() = receiver.showEngineSelection()
}
