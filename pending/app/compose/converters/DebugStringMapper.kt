/*
 * Maps a value to a string or placeholder by kind: 0 formats a paragraph's span as a half-open
 * range such as "[3, 10)", 1 builds an item's media-filter key, and any other kind only checks
 * that the input is a TextLayoutResult.
 */
package app.compose.converters

import app.panorama.ItemDetails
import androidx.compose.ui.text.ParagraphInfo
import androidx.compose.ui.text.TextLayoutResult
import kotlin.Unit
import kotlin.text.isBlank

class DebugStringMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> run {
                val p = input as ParagraphInfo
                ("[${p.startIndex}, ${p.endIndex})")
            };
            1 -> run {
                val m = input as ItemDetails
                val mf = m.mediaFilter
                val key = mf.key
                // A blank key, such as an empty or all-space one, falls back to type and id joined
                // by "|".
                if (key.isBlank()) { "${mf.type}|${mf.id}" } else key
            };
            else -> {
                input as TextLayoutResult
                Unit
            }
        }
    }
}
