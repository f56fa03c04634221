/*
 * Groups the string identifiers, the video JSON, an optional link and the request context that
 * together describe one playback, keyed by scope and owner domain.
 */
package app.media2

import app.media.FeiniuRequestContext

internal data class Playback(
    val scope: String,
    val ownerDomain: String,
    val requestedItem: String,
    val item: String,
    val media: String,
    val video: JsonValue,
    val audio: String,
    val subtitle: String,
    val link: String?,
    val cleanup: FeiniuRequestContext,
)
