/*
 * On long press, reads the holder's current adapter position and passes that item to
 * adapter.dispatcher. It returns true even when the holder has no position, so the press is always
 * consumed.
 */
package app.releasenotes

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemLongClickListener(
    private val holder: ItemViewHolder,
    private val adapter: MediaAdapter
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val pos = holder.bindingAdapterPosition
        if (pos != RecyclerView.NO_POSITION) {
            val item = adapter.currentList[pos]
            val action = adapter.dispatcher
            action(item)
        }
        return true
    }
}
