/*
 * Forwards a row click to the adapter's onItemClick with the item at the holder's current binding
 * position.
 */
package app.ui.shared

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemClickListener(
    private val holder: SourceViewHolder,
    private val adapter: SourceListAdapter
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val pos = holder.bindingAdapterPosition
        // Clicks are ignored while the holder has no binding position.
        if (pos != RecyclerView.NO_POSITION) {
            adapter.onItemClick(adapter.currentList[pos])
        }
    }
}
