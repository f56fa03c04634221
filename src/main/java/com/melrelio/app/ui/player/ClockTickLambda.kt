/*
 * Writes the current wall-clock time into the state once per second, looping until its coroutine
 * is cancelled at the delay.
 */
package com.melrelio.app.ui.player

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class ClockTickLambda(val clockState: MutableState<Long>) {

    suspend operator fun invoke() {
        while (true) {
            clockState.value = System.currentTimeMillis()
            delay(1_000)
        }
    }
}
