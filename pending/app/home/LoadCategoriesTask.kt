/*
 * Launches one child coroutine per requested home category against the view model, so the loads
 * run concurrently, then suspends until all of them finish.
 */
package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

private suspend fun CoroutineScope.loadCategories(
    store: HomePanoramaViewModel,
    name: String,
    categories: List<ContentCategory>,
) {
    val jobs = ArrayList<Job>()
    if (categories.contains(ContentCategory.FEATURED)) {
        jobs.add(launch { store.loadFeatured(name) })
    }
    if (categories.contains(ContentCategory.HOT_MOVIES)) {
        jobs.add(launch { store.loadHotMovies() })
    }
    if (categories.contains(ContentCategory.HOT_TV)) {
        jobs.add(launch { store.loadHotTv() })
    }
    if (categories.contains(ContentCategory.RECOMMENDATIONS)) {
        jobs.add(launch { store.loadHomeFeed() })
    }
    // With no matching categories the list is empty and this returns at once; a category listed
    // twice still starts only one load.
    jobs.joinAll()
}
