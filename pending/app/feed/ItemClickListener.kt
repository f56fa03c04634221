/*
 * Forwards a row click to the adapter's mediaClickListener with the item at the holder's current
 * position. Clicks arriving while the holder has no position are ignored.
 */
package app.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemClickListener(private val holder: MediaViewHolder, private val adapter: MediaAdapter) : View.OnClickListener {
        override fun onClick(v: View) {
            val adapterPosition = holder.bindingAdapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                val item = adapter.currentList[adapterPosition]
                adapter.mediaClickListener(item)
            }
        }
    }
