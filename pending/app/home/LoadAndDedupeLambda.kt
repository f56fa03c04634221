/*
 * Loads several media folders concurrently and merges their items into at most 20 entries with
 * unique ids.
 */
package app.home

import app.emby.EmbyItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import com.melrelio.app.data.model.MediaFolder

class LoadAndDedupeLambda(
    private val requests: List<MediaFolder>,
    private val repository: PanoramaRepository
) {
    suspend fun invoke(scope: CoroutineScope): List<EmbyItem> {
        // Each folder loads in its own async child of scope. LoadAllSuspendLambda already turns
        // errors into empty lists, so one failing folder contributes nothing instead of failing
        // the batch.
        val jobs = requests.map { request ->
            scope.async {
                LoadAllSuspendLambda(request, repository).invoke()
            }
        }

        // Sorting must come before distinctBy, which keeps the first occurrence. For a duplicate
        // id, the copy ordered first by EmbyItemComparator survives, and take(20) then keeps the
        // first 20 in that order.
        return jobs.awaitAll()
            .flatten()
            .sortedWith(EmbyItemComparator())
            .distinctBy { it.id }
            .take(20)
    }
}
