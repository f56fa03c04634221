/*
 * Runs one suspend loop that shares its tracker's fields with whoever started it, so startTimeMs
 * must be positive beforehand.
 */
package com.melrelio.app.ui.player

import kotlinx.coroutines.delay

/**
 * Counts the remaining time of [tracker] down every 33 ms, updating the banner's progress
 * against 3000 ms and resetting the banner once no time is left.
 */
suspend fun ProgressTicker(tracker: ProgressTracker) {
    while (tracker.startTimeMs > 0L) {
        delay(33)
        // A hidden banner ends the loop without resetting it.
        if (tracker.mutableState.value.isHidden) break
        val now = tracker.clock()
        // A clock that steps backwards adds no time.
        val dt = (now - tracker.elapsedMs).coerceAtLeast(0L)
        // elapsedMs holds the previous clock reading, not a duration.
        tracker.elapsedMs = now
        tracker.startTimeMs = (tracker.startTimeMs - dt).coerceAtLeast(0L)
        if (tracker.startTimeMs <= 0) {
            tracker.mutableState.value = BannerState()
            break
        }
        // For example, 1500 ms left gives 0.5, and anything above 3000 ms shows as 1.
        tracker.mutableState.value = tracker.mutableState.value.copy(
            progress = (tracker.startTimeMs.toFloat() / 3000L).coerceIn(0f, 1f),
        )
    }
}
