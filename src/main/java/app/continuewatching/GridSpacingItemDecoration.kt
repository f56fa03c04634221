/*
 * Sets grid item offsets so that inner gaps between columns are equal and outer edges get none,
 * and adds a top gap to every row after the first.
 */
package app.continuewatching

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val spacing: Int,
    private val topSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val absolutePosition =
            parent.getChildAdapterPosition(view)

        if (absolutePosition == RecyclerView.NO_POSITION) {
            return
        }

        // Without a GridLayoutManager the span count is 1, so every item is treated as column 0.
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1

        // The current column position of the item
        val column = absolutePosition % spanCount

        val effectiveSpacing = spacing

        // Calculate the distance from the edges/center for each side of the item
        // This ensures all items, except those at the very edges, have equal spacing
        outRect.left = column * effectiveSpacing / spanCount
        outRect.right = effectiveSpacing - (column + 1) * effectiveSpacing / spanCount

        // The row and column come from the position alone, which matches the layout only when each
        // item takes one span.
        outRect.top = if (absolutePosition < spanCount) {
            0
        } else {
            topSpacing
        }
    }
}
