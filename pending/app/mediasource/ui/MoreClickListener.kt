/*
 * Passes a click to the adapter's more-click handler with the item at the holder's current binding
 * position.
 */
package app.mediasource.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class MoreClickListener(
    private val holder: ItemViewHolder,
    private val adapter: MediaSourceAdapter
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val pos = holder.bindingAdapterPosition
        // Clicks on a holder that has no position are ignored.
        if (pos != RecyclerView.NO_POSITION) {
            adapter.onMoreClick(adapter.currentList[pos])
        }
    }
}
