/*
 * Wraps submit in runCatching, so a failure is reported on the activity instead of propagating out
 * of the coroutine.
 */
package app.mediadetail

import android.widget.Toast
import com.melrelio.app.ui.detail.MediaDetailActivity
import kotlinx.coroutines.CoroutineScope
import app.zaldadex.ActionCallback
import app.zaldadex.DetailConfig
import app.data.repository.ZaldaDex

/** Submits a review through [controller] and reports the outcome on [activity]. */
class SaveRatingCoroutine(
    private val controller: ActionCallback?,
    private val review: ZaldaDex,
    private val config: DetailConfig,
    private val activity: MediaDetailActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null controller skips submit, and the result still counts as a success.
        val result = runCatching {
            controller?.submit(review, config)
        }

        // isSuccess and exceptionOrNull never hold together, so exactly one of the toast and
        // showRatingError runs.
        if (result.isSuccess) {
            Toast.makeText(activity, 2131887314, 0).show()
        }

        val error = result.exceptionOrNull()
        if (error != null) {
            MediaDetailActivity.showRatingError(activity, error)
        }
    }
}
