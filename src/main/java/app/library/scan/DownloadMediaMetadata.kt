/*
 * Carries the source-side details of a downloaded item: season index, poster URL and optional
 * source media and episode identifiers.
 */
package app.library.scan

data class DownloadMediaMetadata(
    val sourceSeasonIndex: Int,
    val posterUrl: String?,
    val sourceMediaId: String?,
    val sourceMediaName: String?,
    val sourceEpisodeId: String?
) {
    /**
     * Prints the season index after the media name rather than in constructor order.
     */
    override fun toString(): String =
        "DownloadMediaMetadata(posterUrl=$posterUrl, sourceMediaId=$sourceMediaId, " +
            "sourceMediaName=$sourceMediaName, sourceSeasonIndex=$sourceSeasonIndex, " +
            "sourceEpisodeId=$sourceEpisodeId)"
}
