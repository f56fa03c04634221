/*
 * Maps a value by kind: kind 0 takes the option of a FeedbackOption, and any other kind formats a
 * Byte with %02x.
 */
package app.ui.compose

import app.aliyun.FormatUtils

class OptionMapper(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> return (value as FeedbackOption).option
            else -> {
                // Formats a single byte as two lowercase hex digits
                val args = arrayOfNulls<Any>(1)
                // For any kind other than 0, a value that isn't a Byte throws ClassCastException
                // here.
                val byte = value as Byte
                args[0] = byte
                return FormatUtils.formatString(
                    1,
                    "%02x",
                    "format(...)",
                    args
                )
            }
        }
    }
}
