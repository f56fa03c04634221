/*
 * Adapts cancelGesture on a held PlayerActions into a plain no-argument function value.
 */
package com.melrelio.app.ui.player

internal class CancelGestureReference(
    private val receiver: PlayerActions
) : () -> Unit {
    override fun invoke() {
        receiver.cancelGesture()
    }
}
