/*
 * Drives drag and swipe gestures for a MediaLibraryFragment's list. A vertical drag swaps two rows
 * in the adapter list and then launches MediaLibraryRescanCoroutine with both positions. A
 * horizontal swipe leaves the list as it is and launches MediaLibrarySnackbarCoroutine with the
 * swiped source. Both coroutines run in the fragment's lifecycle scope.
 */
package app.ui.shared

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.melrelio.app.ui.home.settings.MediaLibraryFragment
import kotlinx.coroutines.launch
import java.util.Collections

internal class MediaLibraryReorderCallback(
    private val fragment: MediaLibraryFragment,
) : ItemTouchHelper.SimpleCallback(
    ItemTouchHelper.UP or ItemTouchHelper.DOWN,
    ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
) {
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition

        // Swaps the rows in a copy rather than in the adapter's current list, then submits the
        // copy as the new list.
        val nextList = fragment.adapter.currentList.toMutableList()
        Collections.swap(nextList, from, to)
        fragment.adapter.submitList(nextList)

        fragment.lifecycleScope.launch {
            MediaLibraryRescanCoroutine(fragment, from, to)
        }
        return true
    }

    override fun onSwiped(
        viewHolder: RecyclerView.ViewHolder,
        direction: Int,
    ) {
        val pos = viewHolder.bindingAdapterPosition
        val source = fragment.adapter.currentList[pos]
        fragment.lifecycleScope.launch {
            MediaLibrarySnackbarCoroutine(fragment, source)
        }
    }
}
