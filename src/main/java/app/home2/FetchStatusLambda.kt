/*
 * Coroutine body that marks a resume item finished through the view model and reports the result
 * as a toast in the shared state. On success it shows a check icon with a message naming the item,
 * or a generic saved message when the title is blank. On failure it shows the exception's
 * localized message, or a fallback string.
 */
package app.home2

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import app.home.ResumeItem
import kotlin.coroutines.cancellation.CancellationException

internal class FetchStatusLambda(
    private val viewModel: HomeViewModel2,
    private val item: ResumeItem,
    private val context: Context,
    private val state: MutableState<in PanoramaToast?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any exception from finishItem except cancellation becomes a failure toast instead of
        // propagating.
        runCatching { viewModel.finishItem(item) }
            .onSuccess {
                state.value = PanoramaToast(
                    if (item.title.isNotBlank()) {
                        context.getString(
                            app.R.string.panorama_media_status_updated,
                            item.title,
                        )
                    } else {
                        context.getString(app.R.string.panorama_progress_saved)
                    },
                    app.R.drawable.ic_rounded_check,
                )
            }
            .onFailure { throwable ->
                if (throwable is CancellationException) throw throwable
                // Cancellation was rethrown above, so only real failures reach here, and the
                // fallback covers exceptions that carry no message.
                state.value = PanoramaToast(
                    message = throwable.localizedMessage ?: context.getString(app.R.string.panorama_progress_save_failed),
                )
            }
    }
}
