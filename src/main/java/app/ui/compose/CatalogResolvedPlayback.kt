/*
 * Holds a playback record plus its optionally resolved season, episode and episode list, each
 * defaulting to null.
 */
package app.ui.compose

import app.media.CountedRecord
import app.media.LocationRecord
import app.media.PlaybackRecord

data class CatalogResolvedPlayback(
    val media: PlaybackRecord,
    val season: CountedRecord? = null,
    val episode: LocationRecord? = null,
    val episodeList: List<LocationRecord>? = null,
)
