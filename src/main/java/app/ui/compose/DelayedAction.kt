package app.ui.compose

import kotlinx.coroutines.delay

/** Suspends for [durationMs] milliseconds. */
suspend fun delayMillis(durationMs: Long) {
    // Cancellable. Zero or negative durations return at once.
    delay(durationMs)
}
