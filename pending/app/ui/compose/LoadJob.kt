/*
 * Wraps one suspend call that applies workspaceFilter as the sort on a ZaldaDexListController.
 */
package app.ui.compose

import app.zaldadex.ReviewSort
import app.zaldadex.ZaldaDexListController

internal class LoadJob(private val controller: ZaldaDexListController, private val workspaceFilter: ReviewSort) {
    suspend fun run() {
        controller.setFilterAndSort(sort = workspaceFilter)
    }
}
