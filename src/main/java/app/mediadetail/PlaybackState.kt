package app.mediadetail

import app.media.model.ShapeData
import app.media.model.ShapeDetails
import app.media.model.SizedItem

/**
 * What playing one episode needs: the show, its season, the episode and the season's episode list.
 */
data class PlaybackState(
    val media: ShapeDetails,
    val season: SizedItem,
    val episode: ShapeData,
    val episodes: List<ShapeData>,
)
