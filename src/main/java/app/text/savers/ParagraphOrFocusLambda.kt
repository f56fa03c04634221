/*
 * Chooses by kind: 0 rebuilds a PlatformParagraphStyle from a saved list, and any other kind stops
 * focus from moving left by cancelling that direction.
 */
package app.text.savers

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.EmojiSupportMatch
import androidx.compose.ui.text.PlatformParagraphStyle

internal class ParagraphOrFocusLambda(val kind: Int) : (Any?) -> Any? {
    override fun invoke(any: Any?): Any? {
        return when (kind) {
            0 -> {
                val list = any as List<Any>
                val includeFontPadding = (list[0] as Boolean?)!!
                val emojiSupportMatch = (list[1] as EmojiSupportMatch?)!!
                // The list stores includeFontPadding first, but the constructor takes
                // emojiSupportMatch first.
                PlatformParagraphStyle(emojiSupportMatch, includeFontPadding)
            }
            else -> {
                val properties = any as FocusProperties
                properties.left = FocusRequester.Cancel
                Unit
            }
        }
    }
}
