/*
 * Groups a media item with a selected season and its episodes, and can turn one episode number
 * into a MediaVariant.
 */
package app.catalog2

import app.data.model.ActorMediaSelection
import app.data.model.Episode
import app.data.model.MediaItem

data class ResolvedSeasonData(
    val media: MediaItem,
    val season: ActorMediaSelection,
    val episodes: List<Episode>
) {
    override fun toString(): String {
        return "ResolvedSeasonData(media=${this.media}, season=${this.season}, episodes=${this.episodes})"
    }

    fun findEpisode(number: Int): MediaVariant? {
        val episode = episodes.firstOrNull { it.episodeNumber == number } ?: return null
        // An episode with no sources is treated like a missing number and gives null; when numbers
        // repeat, the first match wins.
        return if (episode.sources().isEmpty()) null else MediaVariant(media, season, episode, episodes)
    }
}
