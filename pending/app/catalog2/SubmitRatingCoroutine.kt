package app.catalog2

import android.widget.Toast
import app.data.repository.RatingController
import app.data.repository.RatingOptions
import app.data.repository.RatingSession
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity

class SubmitRatingCoroutine(
    private val controller: RatingController?,
    private val rating: RatingSession?,
    private val options: RatingOptions?,
    private val activity: MediaDetailActivity
) {
    suspend fun execute() {
        // With a null controller this succeeds with null and still shows the success toast. Any
        // throwable goes to showError instead of propagating.
        val result = runCatching { controller?.flagRating(rating, options) }
        if (result.isSuccess) {
            Toast.makeText(
                activity,
                R.string.rating_flag_success,
                Toast.LENGTH_SHORT
            ).show()
        }
        result.onFailure { failure ->
            MediaDetailActivity.Companion.showError(activity, failure)
        }

    }
}
