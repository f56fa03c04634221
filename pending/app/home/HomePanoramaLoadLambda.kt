/*
 * Builds a home library snapshot by loading every section concurrently and merging the per-section
 * results. Resume items are ordered by the popularity comparator, deduplicated by id and capped at
 * 20. Additions are filtered by age and release year, ordered by release date, deduplicated and
 * capped at 24. Rows are concatenated, and failed sources are merged into a set.
 */
package app.home

import com.melrelio.app.data.model.MediaFolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

private class HomePanoramaLoadLambda(
    private val sections: List<MediaFolder>,
    private val timestampMillis: Long,
    private val repository: PanoramaRepository,
) {
    suspend operator fun invoke(scope: CoroutineScope): HomePanoramaLibrarySnapshot {
        // Each section loads in its own async child of the caller's scope, and awaitAll keeps the
        // results in section order.
        val rawSnapshots = sections.map { section -> scope.async { repository.loadSourceItems(section) } }.awaitAll()
        val cutoff = java.time.Instant.ofEpochMilli(timestampMillis).atZone(java.time.ZoneId.systemDefault()).toLocalDate()
        val resume = rawSnapshots
            .flatMap { it.resume }
            .sortedWith(HomePanoramaPopularityComparator())
            .distinctBy { it.id }
            .take(20)
        val newAdditions = rawSnapshots
            .flatMap { it.additions }
            .filter { item ->
                val addedAtMillis = item.addedAtMillis
                // Added no later than now and within the last 30 days
                addedAtMillis <= timestampMillis && timestampMillis - addedAtMillis <= 2592000000L
            }
            .filter { item ->
                val releaseYear = item.year ?: return@filter false
                // The cutoff year comes from the device's default zone. With cutoff year Y, only
                // releases from Y-1 and Y pass, and items without a year were already dropped
                // above.
                releaseYear in (cutoff.year - 1)..cutoff.year
            }
            .sortedWith(HomePanoramaReleaseDateComparator())
            .distinctBy { item -> item.workId?.key ?: "${item.source.type}|${item.source.name}|${item.id}" }
            .take(24)
        return HomePanoramaLibrarySnapshot(
            resume = resume,
            additions = newAdditions,
            rows = rawSnapshots.flatMap { it.rows },
            failedSources = rawSnapshots.flatMap { it.failedSources }.toSet(),
        )
    }
}
