/*
 * Suspends while collecting the view model's choices flow, handing each emitted value to a
 * DetailDataCollector built around the activity.
 */
package app.catalog2

import app.mediadetail.CatalogMediaDetailViewModel
import com.melrelio.app.ui.detail.MediaDetailActivity

class DetailFlowCollector(
    private val viewModel: CatalogMediaDetailViewModel,
    private val activity: MediaDetailActivity,
) {

    suspend fun collect() {
        viewModel.choices.collect(DetailDataCollector(activity))
    }
}
