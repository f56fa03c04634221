package com.melrelio.app.ui.player

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

/** Writes the current time into [clockState] once a second, forever. */
suspend fun clockTickCoroutine(clockState: MutableLongState) {
    while (true) {
        clockState.longValue = System.currentTimeMillis()
        // The loop ends only on cancellation, which delay raises.
        delay(1000L)
    }
}
