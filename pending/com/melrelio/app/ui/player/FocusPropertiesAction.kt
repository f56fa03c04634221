package com.melrelio.app.ui.player

import androidx.compose.ui.focus.FocusProperties

/**
 * Shared callback: kind 0 points focus-down at the overlay's progress row,
 * any other kind tests whether the argument is contained in the target list.
 */
class FocusPropertiesAction(
    /** 0 = focus properties callback; any other value = membership test. */
    private val kind: Int,
    /** [PlayerOverlayView] (kind 0) or a [List] (other kinds). */
    private val target: Any,
) : Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        when (kind) {
            // Kind 0 needs a FocusProperties argument and a PlayerOverlayView target. Other types
            // throw ClassCastException.
            0 -> with(p1 as FocusProperties) {
                down = with(target as PlayerOverlayView) { progressFocusRequester }
                // Unit satisfies the Any return type of the shared callback.
                return Unit
            }
            else -> return (target as List<*>).contains(p1)
        }
    }
}
