package app.analytics

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridState

/**
 * The kind fixed at construction chooses the conversion, and an argument of another type throws
 * ClassCastException.
 */
class LazyGridLambda(private val kind: Int) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any =
        when (kind) {
            // Formats a byte as two lowercase hex digits.
            0 -> "%02x".format((arg as Byte).toInt() and 0xff)
            // Makes a grid item span the full line.
            1 -> {
                val scope = arg as LazyGridItemSpanScope
                GridItemSpan(scope.maxLineSpan)
            }
            // Restores a grid state from its saved first index and offset.
            else -> {
                val list = arg as List<*>
                // The list must hold at least two numbers, and a shorter list throws
                // IndexOutOfBoundsException.
                LazyGridState((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
        }
}
