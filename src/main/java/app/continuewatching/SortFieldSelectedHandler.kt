/*
 * Applies a pick from the sort menu: picking the current field again flips its direction, while a
 * new field starts ascending only for NAME, and the list then jumps back to the top.
 */
package app.continuewatching

import com.melrelio.app.ui.mediaserver.MediaVideoListViewModel.SortField
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity

class SortFieldSelectedHandler(
    private val activity: MediaVideoListActivity
) : (SortField) -> Unit {

    override fun invoke(field: SortField) {
        val vm = activity.viewModel
        if (field == vm.sortField.value) {
            val asc = vm.ascending.value
            // A null direction counts as descending, so it flips to ascending.
            vm.setSort(field, !(asc != null && asc == true))
        } else {
            vm.setSort(field, field == SortField.NAME)
        }
        activity.binding.recyclerView.scrollToPosition(0)
    }
}
