/*
 * Rebuilds a value by kind: 0 reads a two-element list and builds a PlatformParagraphStyle, and
 * any other kind hands a Char to InstantKt.a.
 */
package app.compose.converters

import androidx.compose.ui.text.EmojiSupportMatch
import androidx.compose.ui.text.PlatformParagraphStyle
import kotlin.time.InstantKt

public class PlatformParagraphStyleConverter(val kind: Int) : (Any?) -> Any? {
  override fun invoke(input: Any?) : Any? = when (kind) {
    0 -> run {
      val list          = input as List<*>
      val               includeFontPadding: Boolean = list[0] as Boolean
      val               emojiSupportMatch: EmojiSupportMatch = list[1] as EmojiSupportMatch
      // The list holds the font padding flag first, but the constructor takes the emoji match
      // first.
      PlatformParagraphStyle(emojiSupportMatch, includeFontPadding)
    }

    else -> InstantKt.a(input as Char)
  }
}
