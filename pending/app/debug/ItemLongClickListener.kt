/*
 * Sends a long press on a source row to the adapter's long-click callback, along with that row's
 * source.
 */
package app.debug

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemLongClickListener(
    private val holder: SourceViewHolder,
    private val adapter: SourceListAdapter
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val position = holder.bindingAdapterPosition
        // The position reads NO_POSITION while the row is being removed or rebound, and the press
        // is then ignored.
        if (position != RecyclerView.NO_POSITION) {
            adapter.onItemLongClick(adapter.currentList[position])
        }
        return true
    }
}
