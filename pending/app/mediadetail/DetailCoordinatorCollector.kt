/*
 * Suspends while collecting the activity's coordinator events, handing each to a
 * FlowCollectorLambda of kind 1 bound to that activity.
 */
package app.mediadetail

import app.media.model.FlowCollectorLambda
import com.melrelio.app.ui.detail.MediaDetailActivity

class DetailCoordinatorCollector(
    val activity: MediaDetailActivity,
) {
    suspend fun collectCoordinator() {
        activity.crossSourceCoordinator.events.collect(FlowCollectorLambda(1, activity))
    }
}
