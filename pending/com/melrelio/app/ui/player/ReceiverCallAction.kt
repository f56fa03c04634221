/*
 * Cancels the gesture in progress on the wrapped gesture view when invoked.
 */
package com.melrelio.app.ui.player

internal class ReceiverCallAction(
    private val gestureView: PlayerGestureView
) : Function0<Unit> {
    override fun invoke() {
        gestureView.cancelGesture()
    }
}
