/*
 * Builds one combined panorama result from all media folders by loading each source concurrently
 * in the caller's scope and then merging their parts. Featured items are sorted, deduplicated by
 * key and capped at 20. Additions are filtered to recent ones, ranked, deduplicated by work id and
 * capped at 24. Candidates from all sources are concatenated, and tags are merged into a set.
 */
package app.panorama

import app.home.HomePanoramaWorkId
import com.melrelio.app.data.model.MediaFolder
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

private class LoadPanoramaCoroutine(
    private val sources: List<MediaFolder>,
    private val nowMillis: Long,
    private val repository: ActorsContinuation,
) {
    suspend fun load(scope: CoroutineScope): EpisodeDiffCallback {
        // Each source gets its own async before any result is awaited, so the loads run in
        // parallel; if one fails, awaitAll throws and no result is built.
        val deferredResults: List<Deferred<EpisodeDiffCallback>> = sources.map {
            scope.async { repository.loadSource(it) }
        }
        val results: List<EpisodeDiffCallback> = deferredResults.awaitAll()
        // The device-zone calendar year sets the release window below: with current year Y, only
        // Y-1 and Y pass, and a null year never passes.
        val today: LocalDate = Instant.ofEpochMilli(nowMillis).atZone(ZoneId.systemDefault()).toLocalDate()
        val featured: List<DescribedItem> = run {
            val list: MutableList<DescribedItem> = mutableListOf()
            var resultIndex = 0
            while (resultIndex < results.size) {
                list.addAll(results[resultIndex].featured)
                ++resultIndex
            }
            // Sorting happens before deduplication, so when a key repeats, the item that sorts
            // first is the one kept.
            val featured = list.sortedWith(FeaturedComparator())
            val seen: MutableSet<HomePanoramaWorkId> = mutableSetOf()
            val distinctFeatured = run {
                val distinct: MutableList<DescribedItem> = mutableListOf()
                var featuredIndex = 0
                while (featuredIndex < featured.size) {
                    val element: Any = featured[featuredIndex]
                    val track = element as DescribedItem
                    if (seen.add(track.key)) distinct.add(track)
                    ++featuredIndex
                }
                distinct
            }
            val uniqueFeatured = distinctFeatured.take(20)
            uniqueFeatured
        }
        val newReleases: List<HomePanoramaAddition> = run {
            val all: MutableList<HomePanoramaAddition> = mutableListOf()
            var resultIndex = 0
            while (resultIndex < results.size) {
                all.addAll(results[resultIndex].additions)
                ++resultIndex
            }
            run {
                // An addition stamped later than nowMillis is dropped; 2592000000 ms is 30 ×
                // 86,400,000, which is the age limit described in the note below.
                val map = linkedMapOf<String, HomePanoramaAddition>()
                // Added within the last 30 days and released this year or last year.
                val current = all.filter { addition ->
                    addition.addedAtMillis <= nowMillis &&
                        nowMillis - addition.addedAtMillis <= 2592000000L &&
                        addition.year?.let { year -> year >= today.year - 1 && year <= today.year } == true
                }.sortedWith(RankComparator())
                for (addition in current) {
                    // An addition without a work id falls back to a provider|key|id string, so two
                    // such additions merge only when source provider, source key and id all match.
                    val workId = addition.workId?.toKey() ?: "${addition.source.provider}|${addition.source.key}|${addition.id}"
                    if (workId !in map) map[workId] = addition
                }
                // A linked map keeps insertion order, so the 24 kept are the first distinct work
                // ids in rank order.
                map.values.take(24)
            }
        }
        val pool: List<Candidate> = run {
            val candidates: MutableList<Candidate> = mutableListOf()
            var resultIndex = 0
            while (resultIndex < results.size) {
                candidates.addAll(results[resultIndex].candidates)
                ++resultIndex
            }
            candidates
        }
        val tags: Set<String> = run {
            val allTags: MutableList<String> = mutableListOf<String>()
            var resultIndex = 0
            while (resultIndex < results.size) {
                allTags.addAll(results[resultIndex].tags)
                ++resultIndex
            }
            // Tags repeated across sources collapse into a single entry.
            allTags.toSet()
        }
        return EpisodeDiffCallback(featured, newReleases, pool, tags)
    }
}
