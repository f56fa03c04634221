/*
 * A full-screen translucent dialog over the player activity that drives an automatic-selection
 * countdown held in a shared reference. Key presses other than back and escape, and touch-downs,
 * call interrupt on the countdown. Gaining window focus starts the countdown in the activity's
 * lifecycle scope. The reference must be filled before the first of these events arrives, or the
 * handler throws.
 */
package com.melrelio.app.ui.player

import android.app.Dialog
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Ref

class PlayerInteractionDialog(
    val activity: PlayerActivity,
    val decisionRef: Ref.ObjectRef<AutoSelectCountdown?>
) : Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only the down action counts, so a single press interrupts once. Back and escape are left
        // alone for the dialog's normal handling.
        if (event.action == KeyEvent.ACTION_DOWN &&
            event.keyCode != KeyEvent.KEYCODE_BACK &&
            event.keyCode != KeyEvent.KEYCODE_ESCAPE
        ) {
            (decisionRef.element
                ?: throw UninitializedPropertyAccessException("lateinit property decision has not been initialized")).interrupt()
        }
        // The event still goes on to normal dispatch after the interrupt.
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            (decisionRef.element
                ?: throw UninitializedPropertyAccessException("lateinit property decision has not been initialized")).interrupt()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus can return while the activity is finishing or destroyed, and starting then would
        // use a lifecycle scope that is ending.
        if (hasFocus && isShowing && !activity.isFinishing && !activity.isDestroyed) {
            (decisionRef.element
                ?: throw UninitializedPropertyAccessException("lateinit property decision has not been initialized")).start(activity.lifecycleScope)
        }
    }
}
