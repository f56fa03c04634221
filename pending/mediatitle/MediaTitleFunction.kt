package mediatitle

import app.media.PlaybackRecord

class MediaTitleFunction(
    val receiver: EmbySession,
) : Function1<PlaybackRecord, String?> {
    // Prefers the primary title and falls back to the secondary one; blank values count as missing.
    override fun invoke(media: PlaybackRecord): String? {
        val primary = media.primaryTitle()
        if (primary != null && !primary.isBlank()) {
            return primary
        }
        // fallbackTitle is only called when the primary title is null or blank.
        val fallback = media.fallbackTitle()
        if (fallback != null && !fallback.isBlank()) {
            return fallback
        }
        // Reached when both titles are null or blank, for example "  " and "".
        return null
    }
}
