/*
 * Adds a 12 dp right gap after every RecyclerView item except the last one.
 */
package app.mediadetail

import android.view.View

private class SpacingItemDecoration(private val activity: com.melrelio.app.ui.detail.MediaDetailActivity) : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: android.graphics.Rect, view: View,
        parent: androidx.recyclerview.widget.RecyclerView,
        state: androidx.recyclerview.widget.RecyclerView.State,
    ) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // For example, with 5 items, positions 0 to 3 get the gap and position 4 does not. With no
        // adapter, count is 0, so no item gets a gap.
        if (position < count - 1) {
            outRect.right = activity.dpToPx(12)
        }
    }
}
