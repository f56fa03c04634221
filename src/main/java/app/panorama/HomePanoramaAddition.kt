/*
 * Describes one recently added item from a source; LoadPanoramaCoroutine filters these by
 * addedAtMillis and year and deduplicates them by workId or source identity.
 */
package app.panorama

import app.home2.PanoramaSource
import app.home.HomePanoramaWorkId
import app.media.model.ShapeDetails

data class HomePanoramaAddition(
    val id: String,
    val media: ShapeDetails,
    val title: String,
    val posterUrl: String?,
    val addedAtMillis: Long,
    val episodeNumber: Int?,
    val year: Int?,
    val isMovie: Boolean,
    val workId: HomePanoramaWorkId?,
    val source: PanoramaSource,
)
