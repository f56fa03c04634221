/*
 * Rebuilds a value by kind: 0 wraps an Int as a LineBreak, 1 hands a Char to InstantKt.d, and
 * other kinds just check for a Long.
 */
package app.compose.converters

import androidx.compose.ui.text.style.LineBreak
import kotlin.Unit
import kotlin.time.InstantKt

public class LineBreakConverter(val kind: Int) : (Any?) -> Any? {
  override fun invoke(input: Any?) : Any? = when (kind) {
    0 -> {
      val              breakStrategy: Int = input as Int
      LineBreak(breakStrategy)
    }

    1 -> InstantKt.d(input as Char)
    else -> {
      input as Long
      Unit
    }
  }
}
