/*
 * After 120 ms, collects matched items for the ids from the remote source, stores them in state,
 * and rebuilds recommendations.
 */
package app.home

import app.emby.EmbyItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

private suspend fun updateScores(
	owner: HomePanoramaViewModel,
	ids: Set<String>,
	items: List<EmbyItem>,
	refresh: Boolean,
) {
	delay(120)
	val newScores = owner.remoteSource.collectMatchedItems(ids, items, refresh)
	owner.state.update { it.copy(matchedItems = newScores) }
	owner.rebuildRecommendations()
}
