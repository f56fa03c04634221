/*
 * Each touch-down resets the shared CountdownTimer; returning true consumes every event, so the
 * view's own onTouchEvent, including click detection, never runs.
 */
package com.melrelio.app.ui.player

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

class DecisionTouchListener(
    private val decisionRef: Ref.ObjectRef<CountdownTimer?>,
) : View.OnTouchListener {

    override fun onTouch(button: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) decisionRef.element!!.reset()
        return true
    }
}
