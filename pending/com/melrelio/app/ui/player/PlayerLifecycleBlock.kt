/*
 * Handles touches on a view. It cancels the captured decision each time a finger goes down, and it
 * consumes every touch event.
 */
package com.melrelio.app.ui.player

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

internal class PlayerLifecycleBlock(
    private val decision: Ref.ObjectRef<Decision?>
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // The captured decision is a lateinit local
            val current = decision.element
                ?: throw UninitializedPropertyAccessException("lateinit property decision has not been initialized")
            current.cancel()
        }
        // Returning true for every event means the view's own touch handling never sees these
        // events.
        return true
    }
}
