/*
 * Describes a media URL with its request headers and a flag marking HLS.
 */
package app.media2

internal data class MediaLocation(
    val url: String,
    val headers: Map<String, String>,
    val isHls: Boolean,
)
