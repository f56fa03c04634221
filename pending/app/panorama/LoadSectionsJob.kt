package app.panorama

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import catalog.MediaType2

/**
 * Launches a load for each of the given home panorama sections and waits until all of them have finished.
 */
@Suppress("UNCHECKED_CAST")
suspend fun CoroutineScope.loadSections(sections: List<HomeModule>, repository: PanoramaViewModel, query: String, refresh: Boolean) {
    val jobs = mutableListOf<Job>()
    if (HomeModule.FEATURED in sections) jobs += launch { repository.loadFeatured(query, refresh) }
    if (HomeModule.HOT_MOVIES in sections) jobs += launch { repository.loadCategory(MediaType2.MOVIE, refresh) }
    // Each section loads in its own coroutine, so the loads run concurrently and may finish in any
    // order.
    if (HomeModule.HOT_TV in sections) jobs += launch { repository.loadCategory(MediaType2.TV, refresh) }
    if (HomeModule.RECOMMENDATIONS in sections) jobs += launch { repository.refreshSources(refresh) }
    // Waits for every launched load. If no listed section matches, the list is empty and this
    // returns at once.
    jobs.joinAll()
}
