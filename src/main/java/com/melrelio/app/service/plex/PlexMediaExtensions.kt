package com.melrelio.app.service.plex

/**
 * Builds an external subtitle stream's displayed title, appending ".<ext>" derived from the codec
 * unless the title already ends with that extension (case-insensitive).
 */
internal fun externalSubtitleTitle(baseTitle: String, codec: String?): String {
    // Codec aliases share one extension, e.g. "subrip" gives "srt". A null or unknown codec leaves
    // the title unchanged.
    val extensionToAppend = when (codec?.lowercase()) {
        "srt", "subrip" -> "srt"
        "vtt", "webvtt" -> "vtt"
        "ass" -> "ass"
        "ssa" -> "ssa"
        "ttml" -> "ttml"
        else -> null
    }

    // "English.SRT" with codec srt stays as it is.
    return if (extensionToAppend != null && !baseTitle.endsWith(".$extensionToAppend", ignoreCase = true)) {
        "$baseTitle.$extensionToAppend"
    } else {
        baseTitle
    }
}
