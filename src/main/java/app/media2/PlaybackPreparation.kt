/*
 * Carries a request context along with the info, streams and resolved JSON and a selected string.
 */
package app.media2

import app.media.FeiniuRequestContext

internal data class PlaybackPreparation(
    val context: FeiniuRequestContext,
    val info: JsonValue,
    val streams: JsonValue,
    val selected: String,
    val resolved: JsonValue,
)
