/*
 * Wraps two one-argument actions picked by kind. Kind 0 forwards an edit command to a text input
 * connection and returns its result; any other kind places target at (0, 0) in the given placement
 * scope and returns Unit.
 */
package app.action

import androidx.compose.foundation.text.input.internal.RecordingInputConnection
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.input.EditCommand

class EditFunction1(
    val kind: Int,
    val target: Any
) : Function1<Any?, Any?> {
    
    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {

                return RecordingInputConnection.a(target as RecordingInputConnection, p1 as EditCommand)
            }
            else -> {

                with(p1 as Placeable.PlacementScope) {
                    (target as Placeable).place(0, 0)
                }
            }
        }
        return Unit
    }
}
