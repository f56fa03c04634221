/*
 * Maps one value according to kind. Kind 0 formats a map entry as key=value, kind 1 is true for
 * any pointer change not made by a mouse, and other kinds keep the first regex group and append a
 * redaction marker.
 */
package app.media2

import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerType

class ElementMapper : (Any?) -> Any? {
    constructor(kind: Int) {
        this.kind = kind
    }

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val entry = value as Map.Entry<*, *>
            "${entry.key}=${entry.value}"
        }
        1 -> {
            value as PointerInputChange
            value.type != PointerType.Mouse
        }
        else -> {
            // For example, a match whose group 1 is "token=" yields "token=[REDACTED]".
            val match = value as MatchResult
            "${match.groupValues[1]}[REDACTED]"
        }
    }

    val kind: Int
}
