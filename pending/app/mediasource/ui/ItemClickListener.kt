/*
 * Forwards a click on a list row to the adapter as the PlayerSource at the holder's current
 * binding position, ignoring clicks while the holder has none.
 */
package app.mediasource.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model.PlayerSource

class ItemClickListener internal constructor(
    private val holder: ItemViewHolder,
    private val adapter: MediaSourceAdapter
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val clickPosition = this.holder.bindingAdapterPosition
        if (clickPosition != RecyclerView.NO_POSITION) {
            adapter.onItemClick(this.adapter.currentList[clickPosition] as PlayerSource)
        }
    }
}
