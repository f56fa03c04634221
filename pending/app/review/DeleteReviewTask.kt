/*
 * Removes the item's rating through the controller and shows a short toast on any failure, using
 * the ReviewException's resolved reason or, for other errors or a null reason, the generic
 * load-error string.
 */
package app.review

import android.content.Context
import android.widget.Toast
import app.data.repository.ReviewException
import app.data.repository.WorkRatingController
import app.data.repository.ZaldaDex
import com.melrelio.app.R

internal suspend fun deleteReviewTask(
    model: WorkRatingController,
    item: ZaldaDex,
    context: Context,
) {
    runCatching {
        model.removeRating(item)
    }.onFailure { cause ->
        val message = (cause as? ReviewException)?.reason?.resolve(context)
            ?: context.getString(R.string.review_error_load)
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
