/*
 * Removes a rating through the controller inside runCatching and shows a success toast when
 * nothing was thrown. Any other throwable goes to showError, while cancellation is rethrown so the
 * calling coroutine still stops.
 */
package app.catalog2

import android.widget.Toast
import app.data.repository.WorkRatingController
import app.data.repository.ZaldaDex
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import kotlinx.coroutines.CancellationException

class ApplyRatingCoroutine(
    private val controller: WorkRatingController?,
    private val rating: ZaldaDex?,
    private val activity: MediaDetailActivity
) {
    suspend fun execute() {
        val result = runCatching {
            // A null rating or controller skips the call but still counts as success, so the toast
            // appears.
            rating?.let { controller?.removeRating(it) }
        }
        if (result.isSuccess) {
            Toast.makeText(
                activity,
                R.string.rating_remove_success,
                Toast.LENGTH_SHORT
            ).show()
        }
        result.onFailure { failure ->
            if (failure is CancellationException) throw failure
            MediaDetailActivity.Companion.showError(activity, failure)
        }
    }
}
