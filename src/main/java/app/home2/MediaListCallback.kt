/*
 * Callback switched by kind: 0 writes a string into a Compose state; any other kind applies a sort
 * field to the activity's view model and scrolls the list to the top.
 */
package app.home2

import androidx.compose.runtime.MutableState
import com.melrelio.app.ui.mediaserver.MediaVideoListViewModel.SortField
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity

internal class MediaListCallback(
    private val kind: Int,
    private val target: Any,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val value = arg as String
                (target as MutableState<String>).value = value
            }

            else -> {
                val sortField = arg as SortField
                val activity = target as MediaVideoListActivity
                val vm = activity.viewModel

                // Re-selecting the current field flips the direction, with a null ascending
                // treated as false; a different field starts ascending only for NAME.
                if (sortField == vm.sortField.value) {
                    val isAsc = vm.ascending.value ?: false
                    vm.setSort(sortField, !isAsc)
                } else {
                    vm.setSort(sortField, sortField == SortField.NAME)
                }
                activity.binding.recyclerView.scrollToPosition(0)
            }
        }
    }
}
