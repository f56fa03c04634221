package app.mediadetail

import timing.EpisodeItem
import timing.SeriesItem

internal class SeasonListLambda(
    private val owner: MutableViewState,
    private val item: EpisodeItem,
) {
    suspend operator fun invoke(): List<SeriesItem> = owner.imageLoader
        .fetch(owner.libraryId, item.details.seriesKey())
        .filter { episode -> episode.mediaType() == "season" }
        .map(::SeriesItem)
}
