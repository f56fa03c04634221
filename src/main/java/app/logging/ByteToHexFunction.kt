@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.logging

import android.content.res.Resources
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection

/**
 * Kind 0 formats a byte as two lowercase hex digits, kind 1 tells whether the resources are in
 * night mode, kind 2 ignores a boolean, any other kind moves a text field cursor left.
 */
class ByteToHexFunction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (kind) {
            // Masking with 0xff prints negative bytes as two digits, e.g. -1 gives ff, not
            // ffffffff.
            0 -> String.format("%02x", (value as Byte).toInt() and 0xff)
            1 -> {
                // Throws ClassCastException for anything but Resources.
                val resources = value as Resources
                (resources.configuration.uiMode and 0x30) == 32
            }
            2 -> {
                // The cast only rejects non-Boolean values; the value is otherwise unused.
                value as Boolean
                Unit
            }
            else -> {
                (value as TextFieldPreparedSelection).moveCursorLeft()
                Unit
            }
        }
}
