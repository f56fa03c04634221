/*
 * Forwards a click on a row to the adapter's onMediaClick, passing the item found at the holder's
 * current adapter position.
 */
package app.media3

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Click listener for item clicks
 */
class ItemClickListener3(
    private val holder: MediaViewHolder2,
    private val adapter: MediaListAdapter
) : View.OnClickListener {
    override fun onClick(view: View) {
        // A holder with NO_POSITION has no valid row, so the click is dropped instead of indexing
        // currentList.
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            val item = adapter.currentList[position]
            adapter.onMediaClick(item)
        }
    }
}
