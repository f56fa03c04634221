/*
 * A single function whose behaviour is chosen by kind. Kind 0 turns a map entry into a URL-encoded
 * key=value pair, kind 1 turns a byte into two lowercase hex digits, and any other kind builds a
 * Size from an AnimationVector2D.
 */
package app.emby

import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Size
import java.net.URLEncoder

class ValueMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val (key, entryValue) = value as Map.Entry<String, String>
                URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(entryValue, "UTF-8")
            }
            1 -> {
                val b = value as Byte
                // Masking with 255 turns negative bytes into 0 to 255, so -1 gives ff rather than
                // ffffffff.
                String.format("%02x", b.toInt() and 255)
            }
            else -> {
                value as AnimationVector2D
                Size(value.v1, value.v2)
            }
        }
    }
}
