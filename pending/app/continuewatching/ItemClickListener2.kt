/*
 * Forwards a row click to the adapter with the item at the holder's current position, ignoring
 * clicks while the holder has no adapter position.
 */
package app.continuewatching

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemClickListener2(val holder: ItemViewHolder, val adapter: ChildAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            adapter.onItemClick(adapter.currentList[position])
        }
    }
}
