package app.mediadetail

import app.zaldadex.ActionCallback
import app.data.repository.ZaldaDex
import com.melrelio.app.ui.detail.MediaDetailActivity
import kotlin.coroutines.cancellation.CancellationException

internal class PlaybackCoroutine(
    private val repository: ActionCallback,
    private val request: ZaldaDex,
    private val activity: MediaDetailActivity,
) {
    suspend operator fun invoke() {
        // Any failure other than cancellation while reading state, building the target or performing the action is shown
        // on the activity instead of being thrown.
        runCatching {
            val state = repository.state.value
            val target = state.toTarget(request)
            repository.perform(request.key(), target)
        }.onFailure { error ->
            if (error is CancellationException) throw error
            MediaDetailActivity.showError(activity, error)
        }
    }
}
