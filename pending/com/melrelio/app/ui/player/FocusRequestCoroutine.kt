package com.melrelio.app.ui.player

import android.view.View
import androidx.compose.runtime.monotonicFrameClock
import kotlin.coroutines.coroutineContext

/**
 * Requests focus on the next frame: on the last focused requester while focus is pending,
 * otherwise on the progress requester.
 */
internal suspend fun PlayerOverlayView.FocusRequestCoroutine() {
    val requestedGeneration = PlayerOverlayView.focusGenerationOf(this)
    if (requestedGeneration <= 0) return
    // Waits one frame so the focus requesters are in place before focus is asked for.
    coroutineContext.monotonicFrameClock.withFrameNanos {}
    // The view may be detached or hidden during that frame wait.
    if (!isAttachedToWindow || visibility != View.VISIBLE) return
    val target = if (focusPending) {
        focusRequesters[lastFocusKey] ?: progressFocusRequester
    } else {
        progressFocusRequester
    }
    try {
        target.requestFocus()
    } catch (_: IllegalStateException) {
        // Falls back to the progress requester when the target cannot take focus.
        progressFocusRequester.requestFocus()
    }
}
