package app.mediadetail

import app.zaldadex.ActionCallback
import com.melrelio.app.ui.detail.MediaDetailActivity

/**
 * Waits for [source] to finish, then publishes the selection request
 * `(true, index)` on the activity.
 */
internal class SelectionUpdateLambda(
    private val source: ActionCallback,
    private val activity: MediaDetailActivity,
    private val index: Int?,
) {
    suspend operator fun invoke() {
        source.await()
        // Assigned only after source.await() returns, so observers never see the request before
        // the source work has finished.
        activity.selectionRequest.value = true to index
    }
}
