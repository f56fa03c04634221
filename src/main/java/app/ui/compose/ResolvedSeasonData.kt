/*
 * Holds a media record, one season and its episodes, and finds the first episode whose rank
 * matches the given number. It returns a playback bundle only when that episode exists and has
 * tags, and null otherwise.
 */
package app.ui.compose

import app.media.CountedRecord
import app.media.LocationRecord
import app.media.PlaybackRecord

data class ResolvedSeasonData(
    val media: PlaybackRecord,
    val season: CountedRecord,
    val episodes: List<LocationRecord>,
) {
    fun resolveEpisode(seasonNumber: Int): CatalogResolvedPlayback? {
        val episode = episodes.firstOrNull { it.rank == seasonNumber } ?: return null
        if (episode.tags.isEmpty()) return null
        return CatalogResolvedPlayback(
            media = media,
            season = season,
            episode = episode,
            episodeList = episodes,
        )
    }
}
