/*
 * Fetches a work's rating summary, first review page and the user's rating info concurrently in
 * the caller's scope and returns them as a Triple.
 */
package app.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

private class RatingBundleLambda(
    private val controller: WorkRatingController,
    private val target: WorkRatingTarget,
    private val workId: String
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): Triple<WorkRatingSummary, Any?, Any?> {
        val ratingDeferred = coroutineScope.async { controller.service.getRatingSummary(target) }
        val reviewsDeferred = coroutineScope.async {
            // Only the reviews call is wrapped, so its failure yields a null page; a failed
            // summary or rating-info call rethrows from await.
            kotlin.runCatching {
                controller.service.getReviews(target, SortOrder.HOT, ReviewFilter.ALL, 1, 6, workId)
            }.getOrNull()
        }
        val myStateDeferred = coroutineScope.async { controller.service.getRatingInfo(target) }
        // All three requests are already running, so awaiting in order waits only as long as the
        // slowest one.
        val rating = ratingDeferred.await()
        val reviewPage = reviewsDeferred.await()
        val myState = myStateDeferred.await()
        return Triple(rating, reviewPage, myState)
    }
}
