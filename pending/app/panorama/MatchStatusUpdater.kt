package app.panorama

import app.home.ResumeItem

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlin.coroutines.cancellation.CancellationException

// Finishes the matched item, then shows a success toast (with the title when present)
// or a failure toast with the error message.
internal class MatchStatusUpdater(
    private val repository: PanoramaViewModel,
    private val match: ResumeItem,
    private val context: Context,
    private val state: MutableState<PanoramaToast?>
) {
    suspend fun update() {
        // Any exception from finishItem except cancellation ends up in the failure toast, not with the caller.
        val finishResult = runCatching { repository.finishItem(match) }
        finishResult
            .onSuccess {
                val title = match.title
                // An empty or whitespace-only title uses the message without a title.
                val message = if (title.isNotBlank()) {
                    context.getString(R.string.added_to_collection, title)
                } else {
                    context.getString(R.string.added_to_collection_no_title)
                }
                // Only the success toast sets an icon.
                state.value = PanoramaToast(message, icon = R.drawable.ic_check)
            }
            .onFailure { error ->
                if (error is CancellationException) throw error
                val failureMessage = error.localizedMessage
                    ?: context.getString(R.string.error_occurred)
                state.value = PanoramaToast(failureMessage)
            }
    }
}
