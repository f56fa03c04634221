/*
 * Reacts to gestures on a PlayerTouchView by reading and writing that view's shared state.
 * consumed marks the touch as claimed and dragStart is dropped when a tap gesture takes over.
 * pendingToken holds a long press until the view's endGesture clears it, and edgeSide picks
 * between the side and center actions.
 */
package com.melrelio.app.ui.player

import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import com.melrelio.app.ui.player.PlayerTouchView.Companion.edgeSide

/** Double-tap seeks or runs the center action; long-press triggers feedback; single tap performs a click. */
class PlayerGestureListener(val view: PlayerTouchView) :
    android.view.GestureDetector.SimpleOnGestureListener() {
    /**
     * Returning true from onDown lets the detector keep tracking the rest of the sequence.
     */
    override fun onDown(e: MotionEvent) = true

    override fun onDoubleTap(e: MotionEvent): Boolean {
        view.dragStart = null
        // Acts at most once per interaction and only while dragging is allowed. The left third
        // passes false, the right third passes true, and the middle runs onCenterTap; consumed is
        // set either way.
        if (!view.consumed && view.canStartDrag()) {
            val side = view.edgeSide(e.x)
            if (side != null) view.onDoubleTapSeek?.invoke(side) else view.onCenterTap?.invoke()
        }
        view.consumed = true
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        if (view.consumed || view.dragMode != null || !view.canStartDrag() ||
            view.edgeSide(e.x) == null
        ) return
        // A fresh identity token, so a later endGesture sees it and reports onDragCancel.
        // hapticEnabled may run any code, so the identity check skips the rest if that call
        // replaced or cleared the token. Without haptics the token is dropped at once.
        val token = Any()
        view.pendingToken = token
        view.consumed = true
        view.dragStart = null
        var ok = view.hapticEnabled?.invoke() == true
        if (view.pendingToken === token) {
            if (!ok) view.pendingToken = null
            else view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // When a double-tap seek handler exists, the click waits for onSingleTapConfirmed instead.
        if (view.onDoubleTapSeek == null && !view.consumed) view.performClick()
        return true
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (view.onDoubleTapSeek != null && !view.consumed) view.performClick()
        return true
    }
}
