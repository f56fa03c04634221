package app.search

/**
 * One library entry of a search result group: its best video quality, watch progress, file size,
 * episode count and the line shown under the title. Every part may be unknown.
 */
data class MediaRow(
    val quality: VideoQuality? = null,
    val progress: WatchProgress? = null,
    val fileSize: Long? = null,
    val count: Int? = null,
    val subtitle: String? = null,
)

/**
 * Where playback of an entry stands, in seconds. A source that gives only a played fraction keeps
 * current and total at 0 and passes the fraction itself.
 */
data class WatchProgress(
    val current: Double,
    val total: Double,
    val lastPlayed: Long?,
    val season: Int?,
    val episode: Int?,
    val isWatched: Boolean,
    val playedFraction: Double?,
) {
    constructor(current: Double, total: Double, lastPlayed: Long?, isWatched: Boolean) :
        this(current, total, lastPlayed, null, null, isWatched, null)

    /** The part played, 0..1; null when nothing has been played. */
    fun fraction(): Double? =
        (playedFraction ?: current.takeIf { it > 0 && total > 0 }?.let { it / total })?.coerceIn(0.0, 1.0)
}
