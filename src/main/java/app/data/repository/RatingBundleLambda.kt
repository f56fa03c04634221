package app.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

private class RatingBundleLambda(
    private val repository: WorkRatingController,
    private val request: WorkRatingTarget,
    private val workId: String
) {
    /**
     * All three requests start before the first await, so they run concurrently; the result waits
     * on the slowest one.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope): Triple<WorkRatingSummary, Any?, Any?> {
        val ratingDeferred = coroutineScope.async { repository.service.getRatingSummary(request) }
        val watchDeferred = coroutineScope.async {
            // Only the review list is optional: its failure becomes null, while failures of the
            // other two requests propagate to the caller.
            kotlin.runCatching {
                repository.service.getReviews(request, SortOrder.HOT, ReviewFilter.ALL, 1, 6, workId)
            }.getOrNull()
        }
        val textDeferred = coroutineScope.async { repository.service.getRatingInfo(request) }
        val rating = ratingDeferred.await()
        val reviewPage = watchDeferred.await()
        val reviews = textDeferred.await()
        return Triple(rating, reviewPage, reviews)
    }
}
