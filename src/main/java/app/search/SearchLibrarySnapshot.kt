/*
 * Optional details shown for a result; every field defaults to null.
 */
package app.search

data class SearchLibrarySnapshot(
    val quality: VideoQuality? = null,
    val watch: Watch? = null,
    val size: Long? = null,
    val episodeCount: Int? = null,
    val sourceName: String? = null
)
