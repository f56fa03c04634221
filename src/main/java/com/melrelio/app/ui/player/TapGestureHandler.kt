package com.melrelio.app.ui.player

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/** Detects taps on the pointer input and hands them to the dialog's tap action. */
private class TapGestureHandler(
    private val dialog: EpisodeListDialog
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // detectTapGestures suspends until pointer input is cancelled, so taps are handled for the
        // modifier's whole lifetime.
        detectTapGestures(
            onTap = DismissOnTapAction(dialog)
        )
    }
}
