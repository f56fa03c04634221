/*
 * Deletes a review through the repository. On success it removes the review from the view model's
 * list state by id and shows a confirmation toast. On failure it shows a resolved error message or
 * a generic one.
 */
package app.review

import android.content.Context
import android.widget.Toast
import app.data.repository.CatalogFilter
import app.data.repository.ReviewException
import app.data.repository.WorkRatingController
import app.data.repository.ZaldaDex
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun deleteReview(
    repository: WorkRatingController,
    review: ZaldaDex,
    viewModel: CatalogFilter,
    context: Context,
) {
    runCatching {
        repository.removeRating(review)
    }.onSuccess {
        val reviewId = review.id
        // The filter drops every entry whose id matches, not just the first one.
        viewModel.listState.update { state ->
            state.copy(
                items = state.items.filterNot { it.id == reviewId }
            )
        }
        Toast.makeText(context, R.string.review_deleted, Toast.LENGTH_SHORT).show()
    }.onFailure { error ->
        if (error is CancellationException) throw error
        // Cancellation is rethrown above so that a cancelled coroutine is not reported as an
        // error. Only a ReviewException yields a resolved message; any other error, or a null
        // resolution, falls back to the generic string.
        val message = (error as? ReviewException)
            ?.error
            ?.resolve(context)
            ?: context.getString(R.string.review_generic_error)
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
