/*
 * Spaces out RecyclerView items using the activity's dp-to-pixel conversion, which runs on every
 * offset query.
 */
package app.mediadetail

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melrelio.app.ui.detail.MediaDetailActivity

class MediaSpacingDecoration(private val activity: MediaDetailActivity) : RecyclerView.ItemDecoration() {
    /**
     * Adds 12dp of right spacing after every item except the last one.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With no adapter the limit is -1, and with one item it is 0, so in both cases no item
        // gets an offset.
        if (position < (parent.adapter?.itemCount ?: 0) - 1) {
            outRect.right = activity.dpToPx(12)
        }
    }
}
