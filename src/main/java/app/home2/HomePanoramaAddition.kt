package app.home2

import app.data.model.MediaItem

/**
 * Describes one recently added media item for the home screen: its media, display details, add
 * time in milliseconds, optional work id and source.
 */
data class HomePanoramaAddition(
    val id: String,
    val media: MediaItem,
    val title: String,
    val posterUrl: String?,
    val addedAtMillis: Long,
    val episodeNumber: Int?,
    val year: Int?,
    val isMovie: Boolean,
    val workId: HomePanoramaWorkId?,
    val source: PanoramaSource
)
