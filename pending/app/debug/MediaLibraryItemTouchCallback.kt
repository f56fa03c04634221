/*
 * Lets the user reorder and swipe entries in the media library list. A move swaps two entries in a
 * copy of the adapter's current list, resubmits it, then gives both positions to
 * MoveSourceCoroutine on the view model's scope. A swipe calls connectSource on the swiped entry
 * and shows a snackbar whose action persists that same entry through the repository.
 */
package app.debug

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.analytics.getLocalizedString
import com.google.android.material.snackbar.Snackbar
import com.melrelio.app.ui.home.settings.MediaLibraryFragment
import java.util.Collections
import kotlinx.coroutines.launch

class MediaLibraryItemTouchCallback(
    val fragment: MediaLibraryFragment
) : ItemTouchHelper.SimpleCallback(0, 12) {
    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Both positions are read once, before the swap, so the displayed list and the coroutine
        // use the same pair.
        val sourcePos = source.bindingAdapterPosition
        val targetPos = target.bindingAdapterPosition
        // A new list is built so submitList receives a different instance from the one the adapter
        // already holds.
        val newList = fragment.adapter.currentList.toMutableList().apply {
            Collections.swap(this, sourcePos, targetPos)
        }
        fragment.adapter.submitList(newList)
        fragment.lifecycleScope.launch {
            val fragment1 = fragment
            val viewModel = fragment1.viewModel
            viewModel.viewModelScope.launch(block = MoveSourceCoroutine(viewModel, sourcePos, targetPos))
        }
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        // The entry is captured here, so the snackbar action persists this exact object even if
        // the list changes meanwhile.
        val source = fragment.adapter.currentList[position]
        fragment.lifecycleScope.launch {
            val fragment1 = fragment
            fragment1.viewModel.connectSource(source)
            val fragment2 = fragment
            val snackbar = Snackbar.make(fragment2.binding.root, getLocalizedString(2131887702), Snackbar.LENGTH_LONG).apply {
                // Undo puts the swiped source back
                setAction(getLocalizedString(2131887803)) {
                    fragment.lifecycleScope.launch {
                        fragment.viewModel.repository.persist(source)
                    }
                }
            }
            snackbar.show()
        }
    }
}
