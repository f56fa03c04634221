/*
 * Marks the user's own review as helpful and, if anything throws, shows a toast with the resolved
 * reason or the generic error; when state has no own review it does nothing.
 */
package app.review

import android.content.Context
import android.widget.Toast
import app.data.repository.ReviewException
import app.data.repository.WorkRatingController
import com.melrelio.app.R

internal suspend fun saveReviewTask(model: WorkRatingController, context: Context) {
    runCatching {
        val state = model.state.value
        state.ownReview()?.let { review ->
            val knownCount = model.state.value.helpfulCounts[review.id] ?: review.helpfulCount
            model.markHelpful(review.id, knownCount)
        }
    }.onFailure { cause ->
        val message = (cause as? ReviewException)?.reason?.resolve(context)
            ?: context.getString(R.string.review_error_load)
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
