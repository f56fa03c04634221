package com.melrelio.app.ui.actor

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

private suspend fun requestFocus(
    focusRequester: FocusRequester,
) {
    // Wait one frame so the target is attached before requesting focus
    withFrameNanos { }
    // Any exception from requestFocus is swallowed, and focus stays where it was.
    runCatching { focusRequester.requestFocus() }
}
