/*
 * Bundles optional media type, year and genre filter values, all null by default.
 */
package app.media3

data class FilterOptions(
    val mediaType: DownloadStatusTracker? = null,
    val year: Int? = null,
    val genre: DownloadStatusTracker? = null
)
