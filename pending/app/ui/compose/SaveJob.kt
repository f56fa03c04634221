/*
 * Suspend job that passes its ReviewFilter to the controller's setFilterAndSort in one call.
 */
package app.ui.compose

import app.zaldadex.ReviewFilter
import app.zaldadex.ZaldaDexListController

private class SaveJob(private val filter: ReviewFilter, private val controller: ZaldaDexListController) {
    suspend fun run() {
        controller.setFilterAndSort(filter)
    }
}
