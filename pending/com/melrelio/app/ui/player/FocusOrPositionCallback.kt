/*
 * Serves as a one-argument callback whose work depends on kind: kind 0 passes target and the
 * FocusProperties argument to PlayerFullscreenController.applyFocusOrder, and any other kind
 * writes the node's vertical position within its parent into target, a MutableFloatState, and
 * returns Unit.
 */
package com.melrelio.app.ui.player

import androidx.compose.ui.focus.FocusProperties

class FocusOrPositionCallback(
    private val kind: Int,
    private val target: Any,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> return PlayerFullscreenController.applyFocusOrder((target as PlayerFullscreenController), (p1 as FocusProperties))
            else -> {
            // Stores the vertical offset of the node within its parent.
            val intBits: Int
            val parent: androidx.compose.ui.layout.LayoutCoordinates? =
                (p1 as androidx.compose.ui.layout.LayoutCoordinates).parentLayoutCoordinates
            intBits = if (parent != null) {
                parent.localPositionOf(p1, androidx.compose.ui.geometry.Offset.Zero)
                    .y
                    .toRawBits()
            } else {
                // A node with no parent gets raw bits 0, which decode to 0f.
                0
            }
            val pos = Float.fromBits(intBits)
            (target as androidx.compose.runtime.MutableFloatState).floatValue = pos
        }
    }

        return Unit
    }
}
