/*
 * Refreshes the repository, then runs onSuccess and posts the refreshed message. A ReviewException
 * stores its resolved text in errorState instead.
 */
package app.review

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.ReviewException
import app.data.repository.WorkRatingController

internal suspend fun safeAction(
    repository: WorkRatingController,
    onSuccess: () -> Unit,
    onMessage: (String) -> Unit,
    context: Context,
    errorState: MutableState<String?>
) {
    // Only review errors are shown; anything else propagates to the caller.
    try {
        // If refresh throws, neither onSuccess nor the message runs.
        repository.refresh()
        onSuccess()
        onMessage(context.getString(R.string.works_catalog_refreshed))
    } catch (error: ReviewException) {
        errorState.value = error.error.resolve(context)
    }
}
