/*
 * Repeatedly converts an expiry timestamp into whole remaining seconds and publishes the value
 * until it reaches zero. expiresAtMillis is re-read on every pass.
 */
package com.melrelio.app.ui.account

import kotlinx.coroutines.delay

internal class CountdownTimer(
    private val expiresAtMillis: androidx.compose.runtime.MutableLongState,
    private val remainingSeconds: androidx.compose.runtime.MutableIntState
) {
    suspend fun start() {
        while (true) {
            // Integer division truncates the result, so 2,900 ms left gives 2. A past expiry gives
            // a negative value, which is clamped to 0 and ends the loop.
            val remaining = ((expiresAtMillis.longValue - System.currentTimeMillis()) / 1000L)
                .toInt()
                .coerceAtLeast(0)
            remainingSeconds.intValue = remaining
            if (remaining <= 0) break
            // Polling every half second keeps the shown value at most about 500 ms behind the real
            // time.
            delay(500L)
        }
    }
}
