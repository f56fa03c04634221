/*
 * Fetches every server's panorama part at the same time and merges the parts into one
 * SavePositionCoroutine. Lists a and b are filtered, sorted, deduplicated and capped. List c is
 * joined in server order, and d becomes a set.
 */
package app.feed

import com.melrelio.app.data.model.MediaFolder
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

// Loads all servers in parallel and merges their panorama parts.
class PanoramaMergeCoroutine(
    val sections: List<MediaFolder>,
    val nowMillis: Long,
    val loader: PanoramaRepository,
) : suspend (CoroutineScope) -> SavePositionCoroutine {
    override suspend fun invoke(scope: CoroutineScope): SavePositionCoroutine {
        // Each fetch runs as a child of the given scope, and awaitAll rethrows the first failure,
        // so one failing server fails the whole merge.
        val deferred = sections.map { scope.async { SectionFetchCoroutine(it, loader).invoke(this) } }
        val parts = deferred.awaitAll()

        // Today's date in the device time zone; only its year is used below.
        val zone = Instant.ofEpochMilli(nowMillis)
            .atZone(ZoneId.systemDefault()).toLocalDate()

        // startItems: sorted, deduplicated by item.a, first 20
        val startItems = parts.flatMap { it.a }
            .sortedWith(EmbyStartCoroutine())
            .let { sorted ->
                val seen = mutableSetOf<Any?>()
                // Set.add returns false for a repeat, so only the first item for each a-value
                // survives the sort.
                sorted.filter { seen.add(it.a) }
            }.take(20)

        // upcoming: added within the last 30 days with a year of this or last year,
        // sorted, deduplicated by key, first 24
        val upcoming = parts.flatMap { it.b }
            .filter { item ->
                val daysAgo = nowMillis - item.e
                // The limit is 30 days in milliseconds. Items dated after nowMillis are dropped.
                // If the current year is Y, g must be Y-1 or Y.
                item.e <= nowMillis && daysAgo <= 2_592_000_000L &&
                        item.g != null &&
                        zone.year - 1 <= item.g && item.g <= zone.year
            }
            .sortedWith(CollectionItemComparator())
            .distinctBy { item ->
                // items without a key string are told apart by "a|b|id"
                item.i?.keyString()
                    ?: item.j_3.let { "${it.a}|${it.b}|${item.a}" }
            }
            .take(24)

        val charts = parts.flatMap { it.c }
        val preferred = parts.flatMap { it.d }.toSet()

        return SavePositionCoroutine(startItems, upcoming, charts, preferred)
    }
}
