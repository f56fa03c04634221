package app.catalog2

import app.data.model.MediaSourceCollector
import com.melrelio.app.ui.detail.MediaDetailActivity

// Forwards every update of the cross-source coordinator to the detail screen; never returns.
suspend fun MediaDetailActivity.collectCrossSourceUpdates() {
    // Collection ends only when the calling coroutine is cancelled.
    crossSourceCoordinator.choices.collect(MediaSourceCollector(1, this))
}
