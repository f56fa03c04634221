/*
 * Sets a right offset from the list_item_spacing_end dimension, checked against the adapter's item
 * count on each query.
 */
package app.mediadetail

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melrelio.app.R

class ListSpacingDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
    /**
     * Adds right spacing after every item except the last one.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With no adapter the limit is -1, so no offset is set. The dimension is read from the
        // stored recyclerView's resources, not from parent.
        if (position < (parent.adapter?.itemCount ?: 0) - 1) {
            outRect.right = recyclerView.resources.getDimensionPixelSize(R.dimen.list_item_spacing_end)
        }
    }
}
