/*
 * Counts down by awaiting the controller's ticker, publishing the seconds left and choosing RESUME
 * at zero, unless cancellation, a selection or a cleared countdown ends it first.
 */
package com.melrelio.app.ui.player

import java.util.concurrent.CancellationException

internal suspend fun kotlinx.coroutines.CoroutineScope.RetryCountdownLoop(
    totalAttempts: Int,
    controller: AutoSelectCountdown
) {
    // With totalAttempts 3, the values 2 then 1 are published, and RESUME is selected on the third
    // tick.
    var remainingSeconds = totalAttempts - 1
    if (remainingSeconds < 0) return
    while (true) {
        try {
            controller.ticker()
        } catch (_: CancellationException) {
            return
        }
        if (controller.selected != null) return
        if (controller.secondsLeft.value == null) return
        if (remainingSeconds == 0) {
            controller.select(AutoSelectChoice.RESUME)
            return
        }
        controller.secondsLeft.value = remainingSeconds
        remainingSeconds--
        if (remainingSeconds < 0) return
    }
}
