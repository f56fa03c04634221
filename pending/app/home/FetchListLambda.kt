/*
 * Waits 300 ms, loads and dedupes the ids, and stores the resume list only when it changed, then
 * rebuilds recommendations.
 */
package app.home

import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

private suspend fun fetchList(
	owner: HomePanoramaViewModel,
	ids: List<String>,
) {
	delay(300)
	val deduped =
		try {
			coroutineScope {
				loadAndDedupe(ids, owner.remoteSource)
			}
		} catch (e: CancellationException) {
			// Cancellation is rethrown; any other failure ends quietly, leaving state untouched.
			throw e
		} catch (e: Throwable) {
			null
		} ?: return
	if (deduped != owner.state.value.resume) {
		owner.state.update { it.copy(resume = deduped) }
		owner.rebuildRecommendations()
	}
}
