/*
 * Adds a hex extension to byte arrays that renders each byte as two lowercase hex digits.
 */
package app.data.store

object UIUtils {

    val ByteArray.hex: String get() = joinToString("") { "%02x".format(it) }
}
