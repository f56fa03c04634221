/*
 * Wraps a PlayerViewModel so that invoking it calls release.
 */
package com.melrelio.app.ui.player

internal class ReleaseReference(
    private val receiver: PlayerViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.release()
    }
}
