package com.melrelio.app.ui.player

import android.app.Dialog
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Ref

/**
 * Full-screen translucent dialog that hosts a countdown decision.
 *
 * Key presses other than BACK or ESCAPE and touches stop the countdown; the countdown
 * is restarted when the dialog regains window focus.
 */
internal class DecisionDialog(
    private val activity: PlayerActivity,
    private val decisionRef: Ref.ObjectRef<CountdownTimer?>,
) : Dialog(
    activity,
    android.R.style.Theme_Translucent_NoTitleBar_Fullscreen,
) {
    // Key presses other than BACK or ESCAPE stop the countdown.
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only ACTION_DOWN counts, so a press stops the countdown once, not again on release;
        // decisionRef must be set before input arrives.
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode != KeyEvent.KEYCODE_BACK && event.keyCode != KeyEvent.KEYCODE_ESCAPE) {
            (decisionRef.element
                ?: throw UninitializedPropertyAccessException("lateinit property decision has not been initialized"))
                .cancelCountdown()
        }
        // Still passed on, so stopping the countdown never consumes the event.
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only the initial ACTION_DOWN counts, not moves or releases.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            (decisionRef.element
                ?: throw UninitializedPropertyAccessException("lateinit property decision has not been initialized"))
                .cancelCountdown()
        }
        return super.dispatchTouchEvent(ev)
    }

    // If the window regained focus, re-enable the countdown.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && this.isShowing) {
            // No countdown is started for an activity that is finishing or destroyed.
            if (!this.activity.isFinishing && !this.activity.isDestroyed) {
                (decisionRef.element
                    ?: throw UninitializedPropertyAccessException("lateinit property decision has not been initialized"))
                    .startCountdown(this.activity.lifecycleScope)
            }
        }
    }
}
