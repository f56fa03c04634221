/*
 * Wraps a PlayerViewModel so that invoking it calls saveProgress.
 */
package com.melrelio.app.ui.player

internal class SaveProgressReference(
    private val receiver: PlayerViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.saveProgress()
    }
}
