/*
 * Restarts the gesture indicator's one-second hide timer. Any pending hide is removed, and a new
 * one is posted only while the indicator is showing.
 */
package com.melrelio.app.ui.player

internal class ProgressTickFunction(
    private val receiver: PlayerControlsView,
) : () -> Unit {
    override fun invoke() {
        with(receiver) {
            val indicator = gestureIndicator
            val hideRunnable = indicator.hideRunnable
            indicator.removeCallbacks(hideRunnable)
            if (indicator.isShowing) {
                indicator.postDelayed(hideRunnable, 1000L)
            }
        }
    }
}
