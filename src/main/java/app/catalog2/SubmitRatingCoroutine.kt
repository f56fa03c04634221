package app.catalog2

import android.widget.Toast
import app.data.repository.WorkRatingController
import app.data.repository.FailureReason
import app.data.repository.ZaldaDex
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import kotlinx.coroutines.CancellationException

class SubmitRatingCoroutine(
    private val controller: WorkRatingController?,
    private val rating: ZaldaDex?,
    private val reason: FailureReason?,
    private val activity: MediaDetailActivity
) {
    suspend fun execute() {
        // With a null controller this succeeds with null and still shows the success toast. Any
        // throwable but cancellation goes to showError instead of propagating.
        val result = runCatching { rating?.let { controller?.flagRating(it, reason) } }
        if (result.isSuccess) {
            Toast.makeText(
                activity,
                R.string.rating_flag_success,
                Toast.LENGTH_SHORT
            ).show()
        }
        result.onFailure { failure ->
            if (failure is CancellationException) throw failure
            MediaDetailActivity.Companion.showError(activity, failure)
        }

    }
}
