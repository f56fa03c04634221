/*
 * Passes a row long press to the adapter's onItemLongClick with the item at the holder's binding
 * position.
 */
package app.ui.shared

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemLongClickListener(
    private val holder: SourceViewHolder,
    private val adapter: SourceListAdapter
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        val pos = holder.bindingAdapterPosition
        if (pos != RecyclerView.NO_POSITION) {
            adapter.onItemLongClick(adapter.currentList[pos])
        }
        // Returns true even when no position is bound, so the long press is always consumed.
        return true
    }
}
