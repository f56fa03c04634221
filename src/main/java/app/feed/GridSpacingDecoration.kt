/*
 * Splits the horizontal spacing among a row's columns so that every gap between cells is the full
 * spacing while the outer edges get none. It also adds vertical spacing above each row except the
 * first.
 */
package app.feed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class GridSpacingDecoration(private val horizontalSpacing: Int, private val verticalSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views without an adapter position keep the offsets they were given.
        if (position == -1) return
        val gridLayoutManager = parent.layoutManager as? GridLayoutManager
        val spanCount = gridLayoutManager?.spanCount ?: 1
        val column = position % spanCount
        val h = horizontalSpacing
        // With spacing 30 and 3 spans, the columns get left/right offsets of 0/20, 10/10 and 20/0,
        // so each inner gap adds up to 30.
        outRect.left = column * h / spanCount
        outRect.right = h - (column + 1) * h / spanCount
        outRect.top = if (position < spanCount) 0 else verticalSpacing
    }
}
