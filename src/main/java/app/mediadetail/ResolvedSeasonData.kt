/*
 * Holds a season's episodes and turns the one whose count matches an index into a playback state.
 * It returns null when no episode matches or the match has no points.
 */
package app.mediadetail

import app.media.model.ShapeData
import app.media.model.ShapeDetails
import app.media.model.SizedItem

internal data class ResolvedSeasonData(
    val media: ShapeDetails,
    val season: SizedItem,
    val episodes: List<ShapeData>
) {
    fun findEpisode(index: Int): PlaybackState? {
        val episode = episodes.firstOrNull { it.getCount() == index } ?: return null
        if (episode.getPoints().isEmpty()) return null
        return PlaybackState(
            media,
            season,
            episode,
            episodes
        )
    }
}
