/*
 * Holds an image as a base64 string with an optional tint.
 */
package app.mediasource.ui

data class ImageOutput(
    val base64: String,
    val tint: String?,
) {
    override fun toString(): String = "Output(base64=$base64, tint=$tint)"
}
