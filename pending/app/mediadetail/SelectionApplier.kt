/*
 * Sends a selection to the view model: the IDs of all given episodes when selection.isClosed is
 * true, otherwise null, together with the inverse of clearSelection.
 */
package app.mediadetail

import com.melrelio.app.ui.detail.MediaDetailActivity

import app.data.model.Episode
import app.media.model.ShapeDetails

import kotlin.jvm.functions.Function0

class SelectionApplier(
    val activity: MediaDetailActivity,
    val selection: ShapeDetails,
    val items: List<Episode>,
    val clearSelection: Boolean,
) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.applySelection(
            if (selection.isClosed) {
                items.map { item -> item.id }
            } else {
                null
            },
            !clearSelection,
        )
    }
}
