/*
 * Key selector that identifies a list entry by its episodeId, ignoring the index.
 */
package app.ui.compose

import app.media.LocationRecord

internal class EpisodeSelector : Function2<Int, LocationRecord, Any> {
    override fun invoke(index: Int, episode: LocationRecord): Any {
        return episode.episodeId
    }
}
