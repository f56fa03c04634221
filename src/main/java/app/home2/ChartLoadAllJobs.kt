/*
 * Starts one concurrent loader for each home category that the preferences mark visible, then
 * suspends until every loader it started has finished.
 */
package app.home2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.ChartLoadAllJobs(
    stateHolder: HomePanoramaPreferences,
    owner: HomeViewModel2,
    query: String,
    forceRefresh: Boolean,
) {
    // Only launched jobs are collected here, so if no category is visible the list stays empty and
    // joinAll returns at once.
    val jobs = mutableListOf<Job>()

    if (stateHolder.isVisibleIn(FeaturedCategory)) {
        jobs.add(launch { owner.loadHome(query, forceRefresh) })
    }
    if (stateHolder.isVisibleIn(HotMoviesCategory)) {
        jobs.add(launch { LoadMovieLambda(owner, query, forceRefresh)() })
    }
    if (stateHolder.isVisibleIn(HotTvCategory)) {
        jobs.add(launch { LoadTvLambda(owner, query, forceRefresh)() })
    }

    if (stateHolder.isVisibleIn(RecommendationsCategory)) {
        jobs.add(launch { owner.loadRecommendations(query, forceRefresh) })
    }
    jobs.joinAll()
}
