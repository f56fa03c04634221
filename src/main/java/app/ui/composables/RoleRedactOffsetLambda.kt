/*
 * One function object serves three roles chosen by mode. Mode 0 gives a semantics receiver the
 * Button role, and mode 1 turns a regex match into its first capture group followed by a redaction
 * marker. Any other mode rebuilds a saved Offset.
 */
package app.ui.composables

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

internal class RoleRedactOffsetLambda(private val mode: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (mode) {
        0 -> {
            val target = arg as SemanticsPropertyReceiver
            target.role = Role.Button
            Unit
        }
        1 -> {
            // For a match whose group 1 is "token=", the result is "token=[REDACTED]"; a pattern
            // without a capture group throws here.
            val found = (arg as MatchResult).groupValues[1]
            "$found[REDACTED]"
        }
        else -> {
            // Restores an Offset saved as a list of two floats, or Unspecified when saved as false
            val point = if (arg == false) {
                Offset.Unspecified
            } else {
                val values = arg as List<*>
                // Each entry must be a non-null Float: a null entry fails at !!, and another type
                // fails at the cast.
                Offset((values[0] as Float?)!!, (values[1] as Float?)!!)
            }
            point
        }
    }
}
