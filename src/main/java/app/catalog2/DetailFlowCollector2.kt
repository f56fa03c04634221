package app.catalog2

import app.data.repository.WorkRatingController
import com.melrelio.app.ui.detail.MediaDetailActivity

class DetailFlowCollector2(
    private val controller: WorkRatingController,
    private val activity: MediaDetailActivity
) {
    /**
     * Suspends while controller.state is collected; cancel the caller to stop.
     */
    suspend fun collectState() {
        controller.state.collect(
            DualFlowCollector(
                0,
                activity
            )
        )
    }
}
