/*
 * Collects the repository's events into an ItemFlowCollector for the activity, suspending until
 * that flow completes.
 */
package app.mediadetail

import app.zaldadex.ActionCallback
import com.melrelio.app.ui.detail.MediaDetailActivity

internal class FlowCollectLambda(
    private val repository: ActionCallback,
    private val activity: MediaDetailActivity,
) {
    suspend operator fun invoke() {
        repository.events.collect(ItemFlowCollector(activity))
    }
}
