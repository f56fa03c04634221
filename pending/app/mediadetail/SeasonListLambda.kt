/*
 * Fetches entries under the item's series key from the owner's library and keeps only seasons, as
 * SeriesItem values.
 */
package app.mediadetail

import app.plex.PlexMediaWrapper
import timing.SeriesItem

internal class SeasonListLambda(
    private val owner: MutableViewState,
    private val item: PlexMediaWrapper,
) {
    /**
     * The season match is case-sensitive, unlike the lowercased episode check when resolving
     * media.
     */
    suspend operator fun invoke(): List<SeriesItem> = owner.imageLoader
        .fetch(owner.libraryId, item.details.seriesKey())
        .filter { episode -> episode.mediaType() == "season" }
        .map(::SeriesItem)
}
