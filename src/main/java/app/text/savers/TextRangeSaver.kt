package app.text.savers

import androidx.compose.ui.text.TextRange

/**
 * With [variant] 0, restores a [TextRange] from a saved `[start, end]` list.
 * With any other [variant], turns a string into its length-prefixed form `"length:text"`.
 */
class TextRangeSaver(private val variant: Int) : (Any?) -> Any? {

    /**
     * With variant 0 both list entries must be non-null Ints, or this throws.
     */
    override fun invoke(value: Any?): Any? = when (variant) {
        0 -> {
            val list = value as List<Any>
            val start = (list[0] as Int?)!!
            val end = (list[1] as Int?)!!
            TextRange(start, end)
        }
        else -> {
            // The prefix is the UTF-16 char count, e.g. "abc" becomes "3:abc".
            val text = value as String
            "${text.length}:$text"
        }
    }
}
