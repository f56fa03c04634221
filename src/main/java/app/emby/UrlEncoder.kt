/*
 * Percent-encodes the UTF-8 bytes of a string one at a time. ASCII letters, digits and the
 * caller's allowed characters pass through unchanged.
 */
package app.emby

object UrlEncoder {
    fun percentEncode(value: String, allowed: String): String = buildString {
        value.toByteArray(Charsets.UTF_8).forEach { byte ->
            val c = byte.toInt() and 0xFF
            val char = c.toChar()
            val safe = char in 'a'..'z' || char in 'A'..'Z' || char in '0'..'9' || char in allowed
            if (safe) append(char) else append("%%%02X".format(c))
        }
    }
}
