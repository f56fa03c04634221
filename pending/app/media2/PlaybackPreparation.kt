package app.media2

/**
 * selected is a plain String, while the other payloads stay JsonValue.
 */
internal data class PlaybackPreparation(
    val context: RequestContext,
    val info: JsonValue,
    val streams: JsonValue,
    val selected: String,
    val resolved: JsonValue,
)
