/*
 * Passes the tapped row's item to adapter.onMediaClick.
 */
package app.mediaserver.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemClickListener2(private val holder: MediaViewHolder, private val adapter: MediaListAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        val position = holder.bindingAdapterPosition
        // Clicks that arrive while the holder has no adapter position are ignored.
        if (position != RecyclerView.NO_POSITION) {
            adapter.onMediaClick(adapter.currentList[position])
        }
    }
}
