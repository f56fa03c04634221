package app.actions

import android.view.View

/** Runs once just before [view], the overlay's root, is first drawn, and starts the overlay. */
class OverlayPreDrawListener(
    private val view: View,
    private val overlay: HintOverlay,
) : Runnable {
    override fun run() {
        // A view already detached (the activity finished at once) has nothing left to animate.
        if (view.isAttachedToWindow) overlay.start()
    }
}
