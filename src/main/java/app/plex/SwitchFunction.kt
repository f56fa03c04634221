/*
 * One-argument function whose mode selects what it does. Mode 0 URL-encodes a string as UTF-8.
 * Mode 1 builds a text geometric transform from a list whose first two numbers are scaleX and
 * skewX. Any other mode asks an SQLite connection for the next free order_index in
 * library_sections. The input must match the mode, or the cast throws ClassCastException.
 */
package app.plex

import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.sqlite.SQLiteConnection
import java.net.URLEncoder

class SwitchFunction(val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        when (mode) {
            0 -> return URLEncoder.encode(input as String, Charsets.UTF_8.name())

            1 -> {
                val size = input as List<*>
                return TextGeometricTransform(
                    scaleX = (size[0] as Number).toFloat(),
                    skewX = (size[1] as Number).toFloat()
                )
            }

            else -> {
                val connection = input as SQLiteConnection
                val statement = connection.prepare(
                    "SELECT COALESCE(MAX(order_index), -1) + 1 FROM library_sections"
                )
                try {
                    return if (statement.step() && !statement.isNull(0)) {
                        statement.getLong(0).toInt()
                    } else {
                        null
                    }
                } finally {
                    // The statement is closed in finally, so it is released even when step or
                    // getLong throws.
                    statement.close()
                }
            }
        }
    }
}
