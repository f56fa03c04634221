/*
 * Kind 0 only casts its argument to Float and returns Unit. Kind 1 marks the semantics node as a
 * heading. Any other kind moves the cursor of the prepared text selection left.
 */
package app.ui.gesture

import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

/**
 * Rodzaj 0: ignoruje liczbę. Rodzaj 1: oznacza element jako nagłówek.
 * Pozostałe: przesuwa kursor w lewo.
 */
class HeadingOrCursorAction(
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Each branch casts p1 without checking, so an argument of the wrong type for the kind throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                (p1 as Float).toFloat()
                Unit
            }
            1 -> {
                val sem = p1 as SemanticsPropertyReceiver
                sem.heading()
                Unit
            }
            else -> {
                val prepared = p1 as TextFieldPreparedSelection
                prepared.moveCursorLeft()
                Unit
            }
        }
    }
}
