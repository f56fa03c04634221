package app.home

import android.content.Context
import android.widget.Toast
import kotlin.coroutines.cancellation.CancellationException

internal class ActionResultToast(
    private val repository: HomePanoramaViewModel,
    private val item: ResumeItem,
    private val context: Context,
) {
    suspend operator fun invoke() {
        // Any failure from markFinished, except cancellation, becomes a toast. A null message
        // uses the generic finish error, and a blank title uses the unnamed done message.
        runCatching { repository.markFinished(item) }.fold(
            onSuccess = {
                Toast.makeText(
                    context,
                    item.title.takeIf { title -> title.isNotBlank() }?.let { title ->
                        context.getString(R.string.home_panorama_status_done_named, title)
                    } ?: context.getString(R.string.home_panorama_status_done),
                    Toast.LENGTH_SHORT,
                ).show()
            },
            onFailure = { error ->
                if (error is CancellationException) throw error
                Toast.makeText(
                    context,
                    error.localizedMessage ?: context.getString(R.string.home_panorama_error_finish),
                    Toast.LENGTH_SHORT,
                ).show()
            },
        )
    }
}
