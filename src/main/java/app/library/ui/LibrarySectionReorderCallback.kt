/*
 * Lets the user drag library sections up or down, and each move reorders the adapter's list at
 * once. When the drag ends, a ScrapeSourcesLambda run is launched in the activity's lifecycle
 * scope.
 */
package app.library.ui

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import kotlinx.coroutines.launch

/**
 * 媒体库分组重排支持（拖拽）。
 *
 * - 拖动中：onMove 只更新 [MelreLioLibraryActivity.sectionAdapter] 的 currentList 顺序。
 * - 拖动结束：clearView → [ScrapeSourcesLambda]。
 */
internal class LibrarySectionReorderCallback(
    private val activity: MelreLioLibraryActivity,
) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        val itemAdapter = activity.sectionAdapter
        val fromPos = viewHolder.bindingAdapterPosition
        val toPos = target.bindingAdapterPosition
        // The move removes and then inserts on a copy, so moving from 0 to 2 turns [A, B, C] into
        // [B, C, A].
        val list = itemAdapter.currentList.toMutableList()
        val item = list.removeAt(fromPos)
        list.add(toPos, item)

        itemAdapter.submitList(list)
        // Returning true tells ItemTouchHelper that the move was applied.
        return true
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // The launch is tied to the activity's lifecycle, so it is cancelled if the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            ScrapeSourcesLambda(activity).run()
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // 不处理滑动
    }
}
