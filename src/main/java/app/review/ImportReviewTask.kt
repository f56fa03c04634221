/*
 * Reports the item's rating to the controller with the chosen reason, then shows a "reported"
 * toast on success or an error toast on failure.
 */
package app.review

import android.content.Context
import android.widget.Toast
import app.data.repository.FailureReason
import app.data.repository.ReviewException
import app.data.repository.WorkRatingController
import app.data.repository.ZaldaDex
import com.melrelio.app.R
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun importReviewTask(
    controller: WorkRatingController,
    item: ZaldaDex,
    reason: FailureReason,
    context: Context,
) {
    runCatching { controller.flagRating(item, reason) }
        .onSuccess {
            Toast.makeText(context, R.string.review_reported, Toast.LENGTH_SHORT).show()
        }.onFailure { cause ->
            if (cause is CancellationException) throw cause
            val message = (cause as? ReviewException)?.reason?.resolve(context)
                ?: context.getString(R.string.review_error_load)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
}
