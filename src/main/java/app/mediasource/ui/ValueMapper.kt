/*
 * Kind 0 maps a Size to an Offset at 12% of each side, so 200x100 gives (24, 12). Other kinds turn
 * a String map entry into an encoded key=value pair.
 */
package app.mediasource.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import java.net.URLEncoder

class ValueMapper(
    val kind: Int,
) : (Any) -> Any {
    override fun invoke(input: Any): Any =

        if (kind == 0) {
            val size = input as Size

            Offset(size.width * 0.12f, size.height * 0.12f)
        } else {
            val entry = input as Map.Entry<*, *>
            val key = entry.key as String
            val value = entry.value as String

            // Form encoding turns spaces into '+', so "a b" becomes "a+b".
            val k = URLEncoder.encode(key, "UTF-8")
            val v = URLEncoder.encode(value, "UTF-8")

            "$k=$v"
        }
}
