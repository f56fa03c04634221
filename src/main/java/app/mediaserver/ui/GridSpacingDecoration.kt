/*
 * Item decoration that splits the horizontal gap across a grid's columns so every cell loses the
 * same width, and adds a vertical gap above every row except the first.
 */
package app.mediaserver.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val position = parent.getChildAdapterPosition(view)

        // Views that are being removed or are not yet bound report NO_POSITION and get no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        val layoutManager = parent.layoutManager as? GridLayoutManager
        // Falls back to one column when the layout manager is not a GridLayoutManager.
        val spanCount = layoutManager?.spanCount ?: 1
        // The column comes from position alone, which assumes each item takes exactly one span.
        val column = position % spanCount

        // Share the horizontal spacing evenly between the columns; only rows after the first get a top gap.
        outRect.left = horizontalSpacing * column / spanCount
        // With spacing 12 and 3 columns, column 0 gets left 0 and right 8, column 1 gets 4 and 4,
        // and column 2 gets 8 and 0, so each cell loses 8 in total.
        outRect.right = horizontalSpacing - horizontalSpacing * (column + 1) / spanCount
        outRect.top = if (position < spanCount) 0 else verticalSpacing

    }
}
