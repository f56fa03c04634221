/*
 * Immutable record of one recently added panorama item, with display fields, an add time in millis
 * and its source.
 */
package app.home

import app.home2.PanoramaSource
import app.media.PlaybackRecord

data class HomePanoramaAddition(
    val id: String,
    val media: PlaybackRecord,
    val title: String,
    val posterUrl: String?,
    val addedAtMillis: Long,
    val episodeNumber: Int?,
    val year: Int?,
    val isMovie: Boolean,
    val workId: HomePanoramaWorkId?,
    val source: PanoramaSource
)
